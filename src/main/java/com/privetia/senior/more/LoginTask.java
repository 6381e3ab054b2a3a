/*
 * Logs in through the server API and reports to the login handler with the codes it expects: 2 for
 * a null reply, 1 with the server message on failure, 0 on success.
 */
package com.privetia.senior.more;

import com.privetia.senior.a.LoginResult;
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
			if (result.getRspCode() == 1) {
				// On response code 1 the uid returned by the server, not the typed username, is
				// stored, along with the password and the integral value as points.
				activity.handler.sendEmptyMessage(0);
				PreferenceStore.setUsername(activity, result.getUid());
				PreferenceStore.setPassword(activity, password);
				PreferenceStore.setPoints(activity, result.getIntegral());
			} else {
				activity.handler.obtainMessage(1, result.getRspMsg()).sendToTarget();
			}
		}
	}

}
