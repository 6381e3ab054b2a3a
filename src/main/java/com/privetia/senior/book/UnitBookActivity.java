package com.privetia.senior.book;

import android.app.ProgressDialog;
import android.os.Handler;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.c.ServerApi;

// SKELETON: filled by issue 6
public class UnitBookActivity extends BaseActivity {
	String[] unitTitles;
	boolean isNightMode;
	int lineResId;
	int textColor;
	int unitIndex;
	int[][] unitIds;
	int[] indexes;
	int coinPerUnit;
	int mode;
	long totalBytes;
	long progressTotal;
	int pointsGained;
	int retryCount;
	ProgressDialog progressDialog;
	Handler handler = new UnitBookHandler(this);
	ServerApi serverApi;

	boolean isCached(int group, int index) { return false; }
	int getUnitCount() { return 0; }
	int getCoins() { return 0; }
	void startDownload(int index, int group, boolean allUnits, boolean force) {}
	long calcSize() { return 0; }
	boolean isPurchased() { return false; }
	void downloadUnit(int index, boolean force) {}
	void hideProgress() {}
	void addPoints(int points) {}
	void finishDownload(int index, boolean allUnits) {}
	void refreshState() {}
	void onUnitClick(int position) {}
	void onUnitLongClick(int position) {}
}
