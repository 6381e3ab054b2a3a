package com.privetia.senior.book;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

class UnitBookDownloadDialog extends CommonDialog {
	final UnitBookActivity activity;
	private final int index;
    private final boolean allUnits;

    UnitBookDownloadDialog(UnitBookActivity activity, Context context, int index, boolean allUnits) {
		super(context);
		this.activity = activity;
        this.index = index;
        this.allUnits = allUnits;
    }

	@Override
	public void onConfirm(Dialog dialog) {
		// Downloads the unit at index again, or the whole book when allUnits is set, never forced.
		dialog.cancel();
        activity.startDownload(index, activity.termIndex, allUnits, false);

	}

}
