/*
 * Saves the text size level picked in the dialog's size radio group, 0 to 3 for its four buttons,
 * then cancels the dialog and sends message 8 to the activity's handler. When none of the listed
 * buttons is checked, no size is saved, but the dialog still closes and message 8 still goes out.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.privetia.senior.common.PreferenceStore;

import org.t8c4.sgh.R;

class OnlyTextSizeClickListener implements View.OnClickListener {

	final OnlyTextActivity activity;
	private final View view;
	private final Dialog dialog;

	OnlyTextSizeClickListener(OnlyTextActivity activity, View view, Dialog dialog) {
		this.activity = activity;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		RadioGroup sg = (RadioGroup) view.findViewById(R.id.playdialog_rg_size);
		switch (sg.getCheckedRadioButtonId()) {
			case R.id.playdialog_size01:
				PreferenceStore.setTextSize(activity.context, 0);
				break;
			case R.id.playdialog_size02:
				PreferenceStore.setTextSize(activity.context, 1);
				break;
			case R.id.playdialog_size03:
				PreferenceStore.setTextSize(activity.context, 2);
				break;
			case R.id.playdialog_size04:
				PreferenceStore.setTextSize(activity.context, 3);
				break;
		}
		dialog.cancel();
		activity.handler.sendEmptyMessage(8);

	}

}
