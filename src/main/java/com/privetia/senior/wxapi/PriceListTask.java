/*
 * Background load of the user's total coins and the price list for the recharge screen.
 */
package com.privetia.senior.wxapi;

import com.privetia.senior.a.DownloadRecord;
import com.privetia.senior.a.PriceListResult;

class PriceListTask implements Runnable {
	final WXPayEntryActivity activity;

	PriceListTask(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DownloadRecord user = activity.serverApi.getUserInfo();
		// Both requests run one after the other on this thread.
		PriceListResult prices = activity.serverApi.getPriceList();
		// If either call returns null, only message 2 is sent. Otherwise message 0 carries the
		// total in arg1 and the price list in obj.
		if (user == null || prices == null) {
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.obtainMessage(0, user.getTotalIntegral(), 0, prices.getPriceList()).sendToTarget();
		}
	}

}
