package com.privetia.senior.sjb;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

/**
 * Once confirmed, closes and starts the stored unit of the current book, passing false as the last
 * argument.
 */
class UnitStartDialog extends CommonDialog
{

	final SjbUnitBookActivity activity;

	UnitStartDialog(final SjbUnitBookActivity activity, final Context context, final int unitIndex, final boolean allUnits)
	{

		super(context);
		this.activity = activity;
		this.unitIndex = unitIndex;
		this.allUnits = allUnits;

	}

	private final int unitIndex;

	private final boolean allUnits;

	@Override
	public void onConfirm(final Dialog dialog)
	{
		dialog.cancel();
		activity.startDownload(unitIndex, activity.termIndex, allUnits,
				false);
	}

}
