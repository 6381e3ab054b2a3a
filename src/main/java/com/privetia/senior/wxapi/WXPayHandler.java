/*
 * Turns background results into UI updates on the pay screen. Every message first closes the
 * progress dialog. msg.what then picks the action: show points and an optional price list, hand a
 * created order to the WeChat API after saving its order number, or show a toast, including the
 * new total after a top-up.
 */
package com.privetia.senior.wxapi;

import android.os.Handler;
import android.os.Message;

import com.privetia.senior.a.PayResult;

import java.util.List;

class WXPayHandler extends Handler {
	final WXPayEntryActivity activity;

	WXPayHandler(WXPayEntryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		switch (msg.what) {
		/* 学币（arg1）与价格表 */
		case 0:
			activity.showPoints(msg.arg1);
			if (msg.obj != null) {
				activity.showPrices((List) msg.obj);
			}
			break;
		/* 订单已生成，交给微信支付 */
		case 1:
			PayResult result = (PayResult) msg.obj;
			activity.outTradeNo = result.getOutTradeNo();
			activity.api.sendReq(result.getPayReq());
			break;
		case 2:
			activity.showToast("连接超时");
			break;
		case 3:
			activity.showToast(String.valueOf(msg.obj));
			break;
		/* 充值成功，arg1 为学币总数 */
		case 4:
			activity.showPoints(msg.arg1);
			activity.showToast("充值成功");
			break;
		}
	}

}
