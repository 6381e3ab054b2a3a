/*
 * Click handler that opens the about screen from the more-info activity, passing no extras bundle.
 */
package com.privetia.senior.more;

import android.view.View;

class AboutUsClickListener implements View.OnClickListener {
	final MoreInfoActivity activity;

	AboutUsClickListener(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(null, AboutUsActivity.class);
	}

}
