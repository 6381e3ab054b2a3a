package com.privetia.senior.unitbook;

import android.os.Handler;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.c.ServerApi;

// SKELETON: filled by issue 6
public class YjbUnitBookActivity extends BaseActivity {
	String[] unitNames;
	boolean nightMode;
	int lineResId;
	int textColor;
	int termIndex;
	int[] unitCounts;
	int[][] unitSizes;
	int unitPrice;
	long remainingSize;
	long downloadedSize;
	int progress;
	int sessionTotal;
	Handler handler = new Handler();
	ServerApi serverApi;

	int getCoinCount() { return 0; }
	void startDownload(int unitIndex, int termIndex, boolean all, boolean force) {}
	boolean isChargeRequired() { return false; }
	long getRemainingSize() { return 0; }
	int getRemainingUnitCount() { return 0; }
	boolean isDownloaded(int term, int index) { return false; }
	void downloadUnit(int index, boolean force) {}
	void onUnitClick(int position) {}
	void onUnitLongClick(int position) {}
}
