/*
 * Click handler that opens the usage tips screen from the more-info activity with no extras
 * bundle.
 */
package com.privetia.senior.more;

import android.view.View;

class UseTipClickListener implements View.OnClickListener {
	final MoreInfoActivity activity;

	UseTipClickListener(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(null, UseTipActivity.class);
	}

}
