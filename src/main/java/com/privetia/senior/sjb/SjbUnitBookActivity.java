package com.privetia.senior.sjb;

import android.app.ProgressDialog;
import android.os.Handler;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.c.ServerApi;

// SKELETON: filled by issue 6
public class SjbUnitBookActivity extends BaseActivity {
	String[] unitTexts;
	boolean nightMode;
	int lineRes;
	int textColor;
	int currentPage;
	int[] pageUnits;
	int[][] playedFlags;
	int coinPerUnit;
	int pendingTasks;
	int pendingPoints;
	int retryTimes;
	long totalSize;
	long downloadSize;
	ProgressDialog progressDialog;
	Handler handler = new UnitBookHandler(this);
	ServerApi serverApi;

	int getRemainingUnits() { return 0; }
	int getCoinBalance() { return 0; }
	void startPlayUnit(int unitIndex, int page, boolean autoPlay, boolean isRetry) {}
	boolean needsPurchase() { return false; }
	boolean isPlayed(int page, int index) { return false; }
	void updateUnitState(int index, boolean retry) {}
	long calcTotalSize() { return 0; }
	void showProgress() {}
	void hideProgress() {}
	void applyPoints(int points) {}
	void retryPlay(int index, boolean autoPlay) {}
	void onItemClick(int position) {}
	void onItemLongClick(int position) {}
}
