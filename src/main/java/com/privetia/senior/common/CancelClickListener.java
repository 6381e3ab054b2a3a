/*
 * Closes the given CommonDialog when its cancel button is clicked, without calling onConfirm.
 */
package com.privetia.senior.common;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final CommonDialog dialog;

	CancelClickListener(final CommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.close();
	}

}
