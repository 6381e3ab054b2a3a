/*
 * Worker-thread step of an update check: it asks the server API for update info using the
 * installed version code and sends the result, which may be null, to the UpdateChecker as message
 * 0 so it is handled on the checker's thread.
 */
package com.privetia.senior.d;

import com.privetia.senior.c.ServerApi;
import com.privetia.senior.common.CommonUtils;

class UpdateCheckTask implements Runnable {
	final UpdateChecker checker;

	UpdateCheckTask(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		UpdateInfo info = ServerApi.getInstance(checker.activity)
				.checkUpdate(CommonUtils.getVersionCode(checker.activity));
		checker.obtainMessage(0, info).sendToTarget();
	}

}
