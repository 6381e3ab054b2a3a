/*
 * Receives the feedback outcome: the progress dialog is dismissed first, then code 0 toasts
 * success and closes the screen, 1 toasts the server message if any, others report a timeout.
 */
package com.privetia.senior.more;

import android.os.Handler;
import android.os.Message;

class FeedBackHandler extends Handler {
	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		if (msg.what == 0) {
			activity.showToast("发送成功");
			activity.finish();
		} else if (msg.what == 1) {
			if (msg.obj != null) {
				activity.showToast(msg.obj.toString());
			}
		} else {
			activity.showToast("连接超时");
		}
	}
}
