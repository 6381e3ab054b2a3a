package com.privetia.senior.sjb;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.CommonDialog;
import com.privetia.senior.common.PreferenceStore;

class ConfirmPlayDialog extends CommonDialog
{

	final SjbUnitBookActivity activity;

	ConfirmPlayDialog(final SjbUnitBookActivity activity, final Context context, final boolean force, final int unitIndex)
	{
		super(context);
		this.activity = activity;
		this.force = force;
		this.unitIndex = unitIndex;
	}

	private final boolean force;
	private final int unitIndex;

	@Override
	public void onConfirm(final Dialog dialog)
	{
		dialog.cancel();
		final int nowCoins = activity.getCoinBalance();
		final int count = PreferenceStore.getSjbDownloadCount(activity.context);
		// The coin rules apply only to an unforced download below one unit's cost. Forced, or enough
		// coins downloads directly.
		if (!force && nowCoins < activity.coinPerUnit)
		{
			// Below guestDownloadLimit past downloads it goes on unless needsPurchase. From
			// guestDownloadLimit up to userDownloadLimit it needs a username first (2021) and then
			// the purchase check. Everything else posts 5.
			if (count < AppConfig.guestDownloadLimit && !activity.needsPurchase())
			{
				activity.startDownload(unitIndex, activity.termIndex, false, force);
			} else if (count >= AppConfig.guestDownloadLimit && count < AppConfig.userDownloadLimit)
			{
				if (PreferenceStore.getUsername(activity.context) == null)
				{
					activity.handler.sendEmptyMessage(2021);
				} else if (!activity.needsPurchase())
				{
					activity.startDownload(unitIndex, activity.termIndex, false, force);
				} else
				{
					activity.handler.sendEmptyMessage(5);
				}
			} else
			{
				activity.handler.sendEmptyMessage(5);
			}
		} else
		{
			activity.startDownload(unitIndex, activity.termIndex, false, force);
		}
	}

}
