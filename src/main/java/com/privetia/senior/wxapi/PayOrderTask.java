/*
 * Background request that creates a pay order for the activity's current amount.
 */
package com.privetia.senior.wxapi;

import com.privetia.senior.a.PayResult;

class PayOrderTask implements Runnable {
	final WXPayEntryActivity activity;

	PayOrderTask(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PayResult result = activity.serverApi.createPayOrder(activity.amount);
		// A null result posts message 2. Code 1 posts message 1 with the whole result, and any
		// other code posts message 3 with the server's message.
		if (result == null) {
			activity.handler.sendEmptyMessage(2);
		} else if (result.getRspCode() == 1) {
			activity.handler.obtainMessage(1, result).sendToTarget();
		} else {
			activity.handler.obtainMessage(3, result.getRspMsg()).sendToTarget();
		}
	}

}
