/*
 * Confirmation dialog whose confirm action closes it, erases the stored username, resets stored
 * points to zero, then has the activity redraw its user state.
 */
package com.privetia.senior.more;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;
import com.privetia.senior.common.PreferenceStore;

class ClearCacheDialog extends CommonDialog {
	final MoreInfoActivity activity;

	ClearCacheDialog(MoreInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
		PreferenceStore.setUsername(activity.context, null);
		PreferenceStore.setPoints(activity.context, 0);
		activity.refreshUserState();
	}

}
