package com.privetia.senior.more;

import com.privetia.senior.a.CommonResult;

class ModifyPwdTask implements Runnable {
	final ModifyPwdActivity activity;
	private final String username, password;

	ModifyPwdTask(ModifyPwdActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		CommonResult result =  activity.serverApi.register(username, password);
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
