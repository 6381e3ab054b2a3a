/*
 * Main-thread side of the Yjb download flow. It routes to register or recharge, refreshes the
 * list, and drives the activity's progress dialog from the running byte count. Message 13 ends a
 * run and decides, from the activity's failed, pendingPoints and retryCount fields, whether to
 * charge coins, retry or give up.
 */
package com.privetia.senior.unitbook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.privetia.senior.common.CommonUtils;
import com.privetia.senior.common.PreferenceStore;
import com.privetia.senior.more.RegisterActivity;
import com.privetia.senior.wxapi.WXPayEntryActivity;

/**
 * 5 注册或充值，2021 未登录时注册，11 刷新列表，1 设进度框最大值并显示，2 更新进度，13 下载结束
 */
class UnitBookHandler extends Handler {

	final YjbUnitBookActivity activity;

	UnitBookHandler(YjbUnitBookActivity ac) {
		activity = ac;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5:
			// Without a stored username the user must register first; otherwise the handler goes
			// straight to recharge.
			if (PreferenceStore.getUsername(activity.context) == null) {
				Bundle b = new Bundle();
				b.putBoolean("from_download", false);
				activity.openActivity(b, RegisterActivity.class, false);
			} else {
				activity.openActivity(null, WXPayEntryActivity.class, false);
			}
			break;
		case 2021:
			if (PreferenceStore.getUsername(activity.context) == null) {
				Bundle b = new Bundle();
				b.putBoolean("from_download", false);
				activity.openActivity(b, RegisterActivity.class, false);
			}
			break;
		case 11:
			activity.refreshList();
			break;
		// obj 为进度框最大值；进度框未显示时从已下载的大小显示
		case 1:
			if (msg.obj != null) {
				// obj is parsed from its string form, so it must hold an integer value.
				activity.progressDialog.setMax(Integer.valueOf(msg.obj.toString()));
			}
			// Shown once per run; later message 1 calls only update the maximum.
			if (!activity.progressDialog.isShowing()) {
				activity.progressDialog.setProgress((int) activity.downloadedSize);
				activity.progressDialog.setMessage(activity.downloadedSize == 0 ? "服务器连接中，请稍候..." : "文件下载中，请稍候...");
				activity.progressDialog.show();
			}
			break;
		case 2:
			if (msg.obj != null) {
				activity.progressDialog.setProgress(Integer.valueOf(msg.obj.toString()));
				activity.progressDialog.setMessage("文件下载中，请稍候...");
			}
			break;
		// failed 为 0 时下载成功；失败时先重试一次，再失败则提示
		case 13:
			if (activity.failed == 0) {
				activity.hideProgress();
				// Coins are charged only when some unit finished. A success with nothing pending
				// switches the server URL instead.
				if (activity.pendingPoints > 0) {
					activity.showToast("下载成功");
					activity.spendPoints(activity.pendingPoints);
				} else {
					CommonUtils.switchServerUrl(activity.context);
				}
				activity.pendingPoints = 0;
			} else {
				// On the first failure retryCount becomes 1 and the same unit (arg1) restarts with
				// the all-units flag from obj. A second failure makes it 2, so the handler hides
				// the dialog, charges for what finished and resets the count.
				activity.retryCount++;
				if (activity.retryCount > 1) {
					activity.hideProgress();
					if (activity.pendingPoints > 0) {
						activity.spendPoints(activity.pendingPoints);
						activity.pendingPoints = 0;
					}
					activity.retryCount = 0;
					activity.showToast("下载失败");
				} else {
					activity.startDownload(msg.arg1, activity.termIndex, Boolean.valueOf(msg.obj.toString()), false);
				}
			}
			// The list refreshes in every case, so newly saved or deleted files show at once.
			activity.refreshList();
			activity.failed = 0;
			break;
		}
	}

}
