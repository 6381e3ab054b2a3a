package com.privetia.senior.book;

import com.privetia.senior.a.DownloadRecord;
import com.privetia.senior.common.PreferenceStore;

class UnitBookSyncRunnable implements Runnable {

	final UnitBookActivity activity;
	private final int index;

	UnitBookSyncRunnable(UnitBookActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void run() {
		DownloadRecord record = this.activity.serverApi.exchangeIntegral(this.index);
		// Code 1 stores the returned total as the points. Otherwise index is added to the failed count, e.g. 3
		// plus index 2 gives 5.
		if ((record != null) && (record.getRspCode() == 1)){
			PreferenceStore.setPoints(this.activity.context, record.getTotalIntegral());
		} else {
			int pointsSpendFailed = PreferenceStore.getPointsSpendFailed(this.activity.context);
			pointsSpendFailed += this.index;
			PreferenceStore.setPointsSpendFailed(this.activity.context, pointsSpendFailed);
		}
	}

}
