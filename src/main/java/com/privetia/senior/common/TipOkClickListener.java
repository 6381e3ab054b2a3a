/*
 * Cancels the owner's current Dialog on click; showTipDialog attaches it to the tip dialog's ok
 * button.
 */
package com.privetia.senior.common;

import android.view.View;

class TipOkClickListener implements View.OnClickListener {

	final CommonDialog dialog;

	TipOkClickListener(final CommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.cancel();
	}

}
