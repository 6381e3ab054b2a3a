package com.privetia.senior.book;

import com.privetia.senior.data.DownloadRecord;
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
		DownloadRecord record = this.activity.downloadRecords.findByIndex(this.index);
		// Status 1 stores the record's value. Otherwise index is added to the failed count, e.g. 3
		// plus index 2 gives 5.
		if ((record != null) && (record.getStatus() == 1)){
			PreferenceStore.setPassword(this.activity.context, record.getValue());
		} else {
			int pointsSpendFailed = PreferenceStore.getPointsSpendFailed(this.activity.context);
			pointsSpendFailed += this.index;
			PreferenceStore.setPointsSpendFailed(this.activity.context, pointsSpendFailed);
		}
	}

}
