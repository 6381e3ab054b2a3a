/*
 * Reads the settings dialog's two radio groups when its button is clicked. The size group saves a
 * level from 0 to 3, and the play style group saves 0 or 1 and sets the player's sequential flag
 * to match. A group with none of its listed buttons checked leaves its setting untouched. The
 * dialog is cancelled before message 8 goes to the handler.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.privetia.senior.common.PreferenceStore;

import org.t8c4.sgh.R;

class PlayerBookSettingsClickListener implements View.OnClickListener {

	final PlayerBookActivity activity;
	private final View view;
	private final Dialog dialog;

	PlayerBookSettingsClickListener(PlayerBookActivity activity, View view, Dialog dialog) {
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
		sg = (RadioGroup) view.findViewById(R.id.playdialog_rg_play_style);
		switch (sg.getCheckedRadioButtonId()) {
			case R.id.playdialog_playstyle01:
				PreferenceStore.setPlayStyle(activity.context, 0);
				// Style 0 turns sequential off and style 1 turns it on, matching the saved value
				// that handler case 202 reads.
				activity.player.setSequential(false);
				break;
			case R.id.playdialog_playstyle02:
				PreferenceStore.setPlayStyle(activity.context, 1);
				activity.player.setSequential(true);
				break;
		}
		dialog.cancel();
		// Message 8 releases the player, redraws rows at the new size, and restarts playback if it
		// was playing.
		activity.handler.sendEmptyMessage(8);
	}

}
