package com.privetia.senior.unitbook;

import com.privetia.senior.data.DownloadRecord;
import com.privetia.senior.common.PreferenceStore;

class SaveProgressTask implements Runnable {

	final YjbUnitBookActivity activity;
	private final int unitIndex;

	SaveProgressTask(YjbUnitBookActivity ac, int index) {
		activity = ac;
		unitIndex = index;
	}

	@Override
	public void run() {
		DownloadRecord db;
		db = activity.recordDb.getRecord(unitIndex);
		if (db != null && db.getStatus() == 1) {
			PreferenceStore.setPassword(activity.context, db.getValue());
			return;
		}
		int score = PreferenceStore.getPointsSpendFailed(activity.context);
		score += unitIndex;
		PreferenceStore.setPointsSpendFailed(activity.context, score);
	}

}
