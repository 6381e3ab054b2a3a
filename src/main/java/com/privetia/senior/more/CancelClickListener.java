/*
 * Click handler that cancels the activity's storage path dialog; pathDialog must already exist
 * when the click arrives.
 */
package com.privetia.senior.more;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final MoreInfoActivity activity;

	CancelClickListener(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pathDialog.cancel();
	}

}
