/*
 * Passes an ok-button click to the owner's onConfirm along with its current Dialog; it never
 * closes the dialog itself.
 */
package com.privetia.senior.common;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final CommonDialog dialog;

	ConfirmClickListener(final CommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.onConfirm(dialog.dialog);
	}

}
