/*
 * Clears the stored move-new preference flag, then has the activity refresh its move-state display
 * so the screen matches the stored value.
 */
package com.privetia.senior.more;

import android.view.View;

import com.privetia.senior.common.PreferenceStore;

class ClearCacheClickListener implements View.OnClickListener {
	final MoreInfoActivity activity;

	ClearCacheClickListener(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PreferenceStore.setMoveNew(activity.context, false);
		activity.refreshMoveState();
	}

}
