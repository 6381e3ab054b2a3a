/*
 * Sends the old and new password through the server API and maps the reply to handler codes: 2
 * when there is no reply, 0 when the response code is 1, otherwise 1 carrying the server's
 * message.
 */
package com.privetia.senior.more;

import com.privetia.senior.a.CommonResult;

class ModifyPwdTask implements Runnable {
	final ModifyPwdActivity activity;
	private final String oldPassword, newPassword;

	ModifyPwdTask(ModifyPwdActivity activity, String oldPassword, String newPassword) {
		this.activity = activity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public void run() {
		CommonResult result = activity.serverApi.modifyPassword(oldPassword, newPassword);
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
