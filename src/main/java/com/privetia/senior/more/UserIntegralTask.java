/*
 * Background fetch of the user's coin balance for MoreInfoActivity.
 */
package com.privetia.senior.more;

import com.privetia.senior.a.IntegralResult;
import com.privetia.senior.common.PreferenceStore;

class UserIntegralTask implements Runnable {
	final MoreInfoActivity activity;

	UserIntegralTask(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		IntegralResult result = activity.serverApi.getUserIntegral();
		// Only response code 1 stores the new balance and posts message 2. A null result or any
		// other code leaves the cached value unchanged and posts nothing.
		if (result != null && result.getRspCode() == 1) {
			PreferenceStore.setPoints(activity.context, result.getIntegral());
			activity.handler.sendEmptyMessage(2);
		}
	}

}
