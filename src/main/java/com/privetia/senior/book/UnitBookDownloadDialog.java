package com.privetia.senior.book;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

class UnitBookDownloadDialog extends CommonDialog {
	final UnitBookActivity activity;
	private final int index;
    private final boolean autoPlay;

    UnitBookDownloadDialog(UnitBookActivity activity, Context context, int index, boolean autoPlay) {
		super(context);
		this.activity = activity;
        this.index = index;
        this.autoPlay = autoPlay;
    }

	@Override
	public void onConfirm(Dialog dialog) {
		// Downloads the single unit at index with the saved autoPlay flag, never forced.
		dialog.cancel();
        activity.startDownload(index, activity.unitIndex, autoPlay, false);

	}

}
