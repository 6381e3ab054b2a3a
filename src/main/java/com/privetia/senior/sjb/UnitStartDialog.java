package com.privetia.senior.sjb;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

/**
 * Once confirmed, closes and starts the stored unit on the current page, passing false as the last
 * argument.
 */
class UnitStartDialog extends CommonDialog
{

	final SjbUnitBookActivity activity;

	UnitStartDialog(final SjbUnitBookActivity activity, final Context context, final int unitIndex, final boolean autoPlay)
	{

		super(context);
		this.activity = activity;
		this.unitIndex = unitIndex;
		this.autoPlay = autoPlay;

	}

	private final int unitIndex;

	private final boolean autoPlay;

	@Override
	public void onConfirm(final Dialog dialog)
	{
		dialog.cancel();
		activity.startPlayUnit(unitIndex, activity.currentPage, autoPlay,
				false);
	}

}
