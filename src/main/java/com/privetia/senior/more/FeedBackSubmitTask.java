/*
 * Sends the feedback text with the stored username through the server API and turns the reply into
 * a handler message: 2 for no reply, 0 when the response code is 1, otherwise 1 carrying the
 * server's message.
 */
package com.privetia.senior.more;

import com.privetia.senior.a.CommonResult;
import com.privetia.senior.common.PreferenceStore;

class FeedBackSubmitTask implements Runnable {
	final FeedBackActivity activity;
	private final String content;

	FeedBackSubmitTask(FeedBackActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void run() {
		CommonResult result = activity.serverApi.sendFeedback(content, PreferenceStore.getUsername(activity.context));
		if (result == null) {
			activity.handler.obtainMessage(2).sendToTarget();
		} else {
			if (result.getRspCode() == 1) {
				activity.handler.sendEmptyMessage(0);
			} else {
				activity.handler.obtainMessage(1, result.getRspMsg()).sendToTarget();
			}
		}

	}

}
