package com.privetia.senior.book;

import com.privetia.senior.a.DownloadRecord;
import com.privetia.senior.common.PreferenceStore;

class UnitBookSyncRunnable implements Runnable {

	final UnitBookActivity activity;
	private final int points;

	UnitBookSyncRunnable(UnitBookActivity activity, int points) {
		this.activity = activity;
		this.points = points;
	}

	@Override
	public void run() {
		DownloadRecord record = this.activity.serverApi.exchangeIntegral(this.points);
		// Code 1 stores the returned total as the points. Otherwise points is added to the failed
		// count, e.g. 3 plus 2 points gives 5.
		if ((record != null) && (record.getRspCode() == 1)){
			PreferenceStore.setPoints(this.activity.context, record.getTotalIntegral());
		} else {
			int pointsSpendFailed = PreferenceStore.getPointsSpendFailed(this.activity.context);
			pointsSpendFailed += this.points;
			PreferenceStore.setPointsSpendFailed(this.activity.context, pointsSpendFailed);
		}
	}

}
