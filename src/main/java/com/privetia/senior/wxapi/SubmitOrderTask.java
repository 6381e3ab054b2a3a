/*
 * Background submission of a paid order using the activity's channel, trade number, amount and
 * coins.
 */
package com.privetia.senior.wxapi;

import com.privetia.senior.a.DownloadRecord;
import com.privetia.senior.common.PreferenceStore;

class SubmitOrderTask implements Runnable {
	final WXPayEntryActivity activity;

	SubmitOrderTask(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reads the fields that pay and the order flow set, so they must be filled before this
		// task starts.
		DownloadRecord result = activity.serverApi.submitOrder(WXPayEntryActivity.CHANNEL, activity.outTradeNo,
				activity.amount, activity.coins);
		if (result == null) {
			activity.handler.sendEmptyMessage(2);
		} else if (result.getRspCode() == 1) {
			PreferenceStore.setPoints(activity.context, result.getTotalIntegral());
			activity.handler.obtainMessage(4, result.getTotalIntegral(), 0).sendToTarget();
		} else {
			activity.handler.obtainMessage(3, result.getRspMsg()).sendToTarget();
		}
	}

}
