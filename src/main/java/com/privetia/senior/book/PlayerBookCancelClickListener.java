package com.privetia.senior.book;

import android.app.Dialog;
import android.view.View;

class PlayerBookCancelClickListener implements android.view.View.OnClickListener {
	final PlayerBookActivity activity;
	private final Dialog dialog;

	PlayerBookCancelClickListener(PlayerBookActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		// Resumes only when it was playing, the same rule message 8 applies after saving.
		if (activity.wasPlaying) {
			activity.startPlayback();
		}

	}

}
