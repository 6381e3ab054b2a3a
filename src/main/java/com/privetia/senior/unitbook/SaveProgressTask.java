package com.privetia.senior.unitbook;

import com.privetia.senior.a.DownloadRecord;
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
		db = activity.serverApi.exchangeIntegral(unitIndex);
		if (db != null && db.getRspCode() == 1) {
			PreferenceStore.setPoints(activity.context, db.getTotalIntegral());
			return;
		}
		int score = PreferenceStore.getPointsSpendFailed(activity.context);
		score += unitIndex;
		PreferenceStore.setPointsSpendFailed(activity.context, score);
	}

}
