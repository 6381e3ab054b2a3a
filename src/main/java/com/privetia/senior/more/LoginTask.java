package com.privetia.senior.more;

import com.privetia.senior.result.LoginResult;
import com.privetia.senior.common.PreferenceStore;

class LoginTask implements Runnable {
	final LoginActivity activity;
	private final String username, password;

	LoginTask(LoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		LoginResult result =  activity.serverApi.login(username, password);
		if (result == null) {
			activity.handler.obtainMessage(2).sendToTarget();
		} else {
			if (result.getCode() == 1) {
				activity.handler.sendEmptyMessage(0);
				PreferenceStore.setUsername(activity, result.getUsername());
				PreferenceStore.setPassword(activity, result.getPassword());
			} else {
				activity.handler.obtainMessage(1, result.getMessage()).sendToTarget();
			}
		}
	}

}
