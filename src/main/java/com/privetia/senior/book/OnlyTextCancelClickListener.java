/*
 * Cancels the dialog it was built with when its view is clicked, without saving any choice from
 * it.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.view.View;

class OnlyTextCancelClickListener implements View.OnClickListener {
	final OnlyTextActivity activity;
	private final Dialog dialog;

	OnlyTextCancelClickListener(OnlyTextActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.cancel();
	}

}
