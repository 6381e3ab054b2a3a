/*
 * Applies a password change outcome: the progress dialog always goes first, then code 0 toasts
 * success and finishes with RESULT_OK, 1 shows the server message when present, anything else
 * shows a timeout toast.
 */
package com.privetia.senior.more;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class ModifyPwdHandler extends Handler {
	final ModifyPwdActivity activity;

	ModifyPwdHandler(ModifyPwdActivity activity) {
		super();
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgressDialog();
		if (msg.what == 0) {
			activity.showToast("修改成功");
			activity.setResult(Activity.RESULT_OK);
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
