/*
 * Background job that exchanges points with the server. On a success code it stores the server's
 * new total; otherwise it adds the points to a stored failed-spend tally.
 */
package com.privetia.senior.unitbook;

import com.privetia.senior.a.DownloadRecord;
import com.privetia.senior.common.PreferenceStore;

class SaveProgressTask implements Runnable {

	final YjbUnitBookActivity activity;
	private final int points;

	SaveProgressTask(YjbUnitBookActivity ac, int points) {
		activity = ac;
		this.points = points;
	}

	@Override
	public void run() {
		DownloadRecord record = activity.serverApi.exchangeIntegral(points);
		if (record != null && record.getRspCode() == 1) {
			PreferenceStore.setPoints(activity.context, record.getTotalIntegral());
			return;
		}
		// A null record counts as a failure too, and failures accumulate: two failed runs of 10
		// points leave 20 recorded.
		int pointsSpendFailed = PreferenceStore.getPointsSpendFailed(activity.context);
		pointsSpendFailed += points;
		PreferenceStore.setPointsSpendFailed(activity.context, pointsSpendFailed);
	}

}
