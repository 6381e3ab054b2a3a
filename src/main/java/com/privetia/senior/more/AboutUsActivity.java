/*
 * A static about screen that inflates its layout and sets the title from a string resource through
 * the BaseActivity helpers.
 */
package com.privetia.senior.more;

import android.os.Bundle;

import com.privetia.senior.BaseActivity;

import org.t8c4.sgh.R;

public class AboutUsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setTitleText(getResString(R.string.more_about));
	}
}
