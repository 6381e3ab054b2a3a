package com.privetia.senior.sjb;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.CommonDialog;
import com.privetia.senior.common.PreferenceStore;

class ConfirmPlayDialog extends CommonDialog
{

	final SjbUnitBookActivity activity;

	ConfirmPlayDialog(final SjbUnitBookActivity activity, final Context context, final boolean autoPlay, final int unitIndex)
	{
		super(context);
		this.activity = activity;
		this.autoPlay = autoPlay;
		this.unitIndex = unitIndex;
	}

	private final boolean autoPlay;
	private final int unitIndex;

	@Override
	public void onConfirm(final Dialog dialog_downloadbook_ask)
	{
		dialog_downloadbook_ask.cancel();
		final int nowCoins = activity.getCoinBalance();
		final int count = PreferenceStore.getSjbDownloadCount(activity.context);
		// The coin rules apply only to manual play below one unit's cost. Auto play or enough
		// coins plays directly.
		if (!autoPlay && nowCoins < activity.coinPerUnit)
		{
			// Below guestDownloadLimit downloads it plays unless needsPurchase. From
			// guestDownloadLimit up to userDownloadLimit it needs a username first (2021) and then
			// the purchase check. Everything else posts 5.
			if (count < AppConfig.guestDownloadLimit && !activity.needsPurchase())
			{
				activity.startPlayUnit(unitIndex, activity.currentPage, false, autoPlay);
			} else if (count >= AppConfig.guestDownloadLimit && count < AppConfig.userDownloadLimit)
			{
				if (PreferenceStore.getUsername(activity.context) == null)
				{
					activity.handler.sendEmptyMessage(2021);
				} else if (!activity.needsPurchase())
				{
					activity.startPlayUnit(unitIndex, activity.currentPage, false, autoPlay);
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
			activity.startPlayUnit(unitIndex, activity.currentPage, false, autoPlay);
		}
	}

}
