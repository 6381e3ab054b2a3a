package com.privetia.senior.book;

import android.os.Handler;

import com.privetia.senior.BaseActivity;

import java.util.List;

// SKELETON: filled by issue 7
public class OnlyTextActivity extends BaseActivity {
	List<String> lines;
	int unitLineRes;
	int textSize;
	int textColor;
	boolean showExplain;
	Handler handler = new Handler();

	void loadLines() {}
	void hideProgress() {}
}
