package com.privetia.senior.sjb;

import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.a.DownloadRecord;

/**
 * A code of 1 stores the returned total as the points. On null or any other code the points join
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

		final DownloadRecord dr = activity.serverApi
				.exchangeIntegral(points);
		if (dr != null && dr.getRspCode() == 1)
		{
			PreferenceStore.setPoints(activity.context, dr
					.getTotalIntegral());
		} else
		{
			int failedPoints = PreferenceStore.getPointsSpendFailed(activity.context);
			failedPoints += points;
			PreferenceStore.setPointsSpendFailed(activity.context, failedPoints);
		}

	}
}
