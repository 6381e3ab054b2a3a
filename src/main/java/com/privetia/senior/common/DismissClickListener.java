/*
 * Cancels the owner's current Dialog on click; showGridDialog attaches it to the grid dialog's ok
 * button.
 */
package com.privetia.senior.common;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final CommonDialog dialog;

	DismissClickListener(final CommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.cancel();
	}

}
