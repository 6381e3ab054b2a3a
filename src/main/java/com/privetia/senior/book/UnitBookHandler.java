/*
 * Carries out the unit book screen's UI steps by message code: login and payment prompts (2021,
 * 5), progress dialog setup (2, 1), the end of a download (13) and a state refresh (11). In
 * message 13, the activity's failed and retryCount values decide between charging points, running
 * startDownload again, or charging and calling finishDownload.
 */
package com.privetia.senior.book;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.privetia.senior.common.CommonUtils;
import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.more.RegisterActivity;
import com.privetia.senior.wxapi.WXPayEntryActivity;

class UnitBookHandler extends Handler {
	final UnitBookActivity activity;

	UnitBookHandler(UnitBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2021:
			String username = PreferenceStore.getUsername(this.activity.context);
			// A missing user name opens registration with from_download false, and a logged-in
			// user gets no action.
			if (username == null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("from_download", false);
				this.activity.openActivity(bundle, RegisterActivity.class, false);
			}
			break;
		case 2:
			if (msg.obj != null) {
				this.activity.progressDialog.setMax(Integer.valueOf(msg.obj.toString()).intValue());
				this.activity.progressDialog.setMessage("文件下载中，请稍候...");
			}
			break;
		case 1:
			if (msg.obj != null)
				this.activity.progressDialog.setProgress(Integer.valueOf(msg.obj.toString()).intValue());
			// The bar moves on every message that has obj, but the dialog setup below runs only
			// when the dialog exists and is not yet showing.
			if ((this.activity.progressDialog == null) || (this.activity.progressDialog.isShowing()))
				break;
			// A progressTotal of 0 sets a maximum of 0 with a connecting message, and otherwise
			// progressTotal becomes the maximum.
			if (this.activity.progressTotal == 0L) {
				this.activity.progressDialog.setMax(0);
				this.activity.progressDialog.setMessage("服务器连接中，请稍候...");
			} else {
				this.activity.progressDialog.setMax((int) this.activity.progressTotal);
				this.activity.progressDialog.setMessage("文件下载中，请稍候...");
			}
			this.activity.progressDialog.show();
			break;
		case 13:
			// failed 0 charges the pending points. None pending switches the server URL instead.
			if (this.activity.failed == 0) {
				this.activity.hideProgress();
				if (this.activity.pendingPoints > 0) {
					activity.showToast("下载成功");
					activity.spendPoints(activity.pendingPoints);
				} else {
					CommonUtils.switchServerUrl(this.activity.context);
				}
				this.activity.pendingPoints = 0;
			}else{
				// After a failure, the first 13 reruns the download. The second charges the pending
				// points and finishes.
				this.activity.retryCount += 1;
				if (this.activity.retryCount > 1) {
					this.activity.hideProgress();
					if (this.activity.pendingPoints > 0) {
						activity.spendPoints(activity.pendingPoints);
						activity.pendingPoints = 0;
					}
					this.activity.retryCount = 0;
					this.activity.finishDownload(msg.arg1, Boolean.valueOf(msg.obj.toString()).booleanValue());
				} else {
					this.activity.startDownload(msg.arg1, this.activity.termIndex, Boolean.valueOf(msg.obj.toString()).booleanValue(), false);
				}

			}
			this.activity.refreshState();
			// failed returns to 0 after every 13.
			this.activity.failed = 0;
			break;
		case 5:
			// Sends a guest to registration and a logged-in user to payment.
			if (PreferenceStore.getUsername(this.activity.context) == null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("from_download", false);
				this.activity.openActivity(bundle, RegisterActivity.class, false);
			} else {
				this.activity.openActivity(null, WXPayEntryActivity.class, false);
			}
			break;
		case 11:
			this.activity.refreshState();
		}
	}
}
