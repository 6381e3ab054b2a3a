package com.privetia.senior.more;

import android.os.Bundle;

import com.privetia.senior.BaseActivity;

import org.t8c4.sgh.R;

public class UseTipActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_tip);
		setTitleText(getResString(R.string.more_use_tip));
	}
}
