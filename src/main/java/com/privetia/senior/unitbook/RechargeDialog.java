/*
 * Last dialog of the download-all chain: confirming closes it and reaches the activity through
 * DownloadConfirmDialog's listener to post message 5, the same message sent when coins fall short.
 */
package com.privetia.senior.unitbook;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

class RechargeDialog extends CommonDialog {

	final DownloadConfirmDialog parentDialog;

	RechargeDialog(DownloadConfirmDialog dd, Context context) {
		super(context);
		parentDialog = dd;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
		parentDialog.listener.activity.handler.sendEmptyMessage(5);
	}

}
