package com.privetia.senior.sjb;

import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.data.DownloadRecord;

/**
 * A code of 1 stores the returned data as the password. On null or any other code the points join
 * the failed tally, e.g. 5 + 3 = 8.
 */
class CoinRewardTask implements Runnable
{

	final SjbUnitBookActivity activity;

	CoinRewardTask(final SjbUnitBookActivity activity, final int points)
	{
		this.activity = activity;
		this.points = points;
	}

	private final int points;

	@Override
	public void run()
	{

		final DownloadRecord dr = activity.downloadDao
				.spendPoints(points);
		if (dr != null && dr.getCode() == 1)
		{
			PreferenceStore.setPassword(activity.context, dr
					.getData());
		} else
		{
			int failedPoints = PreferenceStore.getPointsSpendFailed(activity.context);
			failedPoints += points;
			PreferenceStore.setPointsSpendFailed(activity.context, failedPoints);
		}

	}
}
