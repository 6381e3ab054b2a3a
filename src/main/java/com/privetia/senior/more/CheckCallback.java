/*
 * Check listener that shows a please-wait progress dialog when a check starts and dismisses that
 * dialog when the check finishes.
 */
package com.privetia.senior.more;

import com.privetia.senior.listener.CheckListener;

class CheckCallback implements CheckListener {
	final MoreInfoActivity activity;

	CheckCallback(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckStart() {
		activity.showProgressDialog("检查中，请稍候...");
	}

	@Override
	public void onCheckFinish() {
		activity.dismissProgressDialog();
	}

}
