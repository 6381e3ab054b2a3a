/*
 * Common dialog whose confirm action just cancels the dialog itself, so confirming changes no
 * activity or stored state.
 */
package com.privetia.senior.more;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

class CancelDialog extends CommonDialog {
	final MoreInfoActivity activity;

	CancelDialog(MoreInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
	}

}
