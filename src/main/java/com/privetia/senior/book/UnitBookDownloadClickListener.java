/*
 * On click, shows a toast and stops when there is no network or when hasEnoughStorage(30) fails.
 * Otherwise it stores the remaining download size in totalBytes, resets progressTotal to 0, and
 * shows a confirm dialog with the size and a wifi or mobile data note. Confirming hands over to
 * UnitBookCoinCheckDialog.
 */
package com.privetia.senior.book;

import android.view.View;

import com.privetia.senior.common.CommonDialog;

class UnitBookDownloadClickListener implements View.OnClickListener {

	final UnitBookActivity activity;

	UnitBookDownloadClickListener(UnitBookActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		if (!this.activity.isNetworkAvailable()) {
			activity.showToast("网络连接失败");
			return;
		}

		if (!this.activity.hasEnoughStorage(30)) {
			activity.showToast("存储空间不足");
			return;
		}

		CommonDialog cb = new UnitBookCoinCheckDialog( this,activity.context);
		this.activity.totalBytes = this.activity.calcSize();
		this.activity.progressTotal = 0L;
		String message = "";
		if (this.activity.isWifi()) {
			message = "本册剩余课文的课件总大小为：" + activity.formatSize((int) this.activity.totalBytes) + " ,当前为wifi网络，可放心下载。";
		} else {
			message = "本册剩余课文的课件总大小为：" + activity.formatSize((int) this.activity.totalBytes) + " ,请留意手机流量。";
		}
		cb.showCommonDialog("提示", message, "下载", "取消", false);

	}

}
