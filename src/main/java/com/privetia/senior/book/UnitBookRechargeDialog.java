/*
 * Confirming closes this prompt and sends message 5 through the activity's handler, reached via
 * the coin check dialog that opened it.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

class UnitBookRechargeDialog extends CommonDialog {
	final UnitBookCoinCheckDialog parent;

	UnitBookRechargeDialog(UnitBookCoinCheckDialog parent,Context context) {
		super(context);
		this.parent = parent;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
		this.parent.listener.activity.handler.sendEmptyMessage(5);
	}
}
