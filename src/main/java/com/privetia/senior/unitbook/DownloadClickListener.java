/*
 * Click handler for downloading all remaining units. It checks the network and storage, resets the
 * activity's size counters, then shows a DownloadConfirmDialog that reports the remaining size and
 * warns about mobile data unless the connection is wifi.
 */
package com.privetia.senior.unitbook;

import android.view.View;

import com.privetia.senior.common.CommonDialog;

class DownloadClickListener implements View.OnClickListener {

	final YjbUnitBookActivity activity;

	DownloadClickListener(YjbUnitBookActivity ac) {
		activity = ac;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isNetworkAvailable()) {
			activity.showToast("");
			return;
		}
		// 检查空间
		if (!activity.hasEnoughStorage(30)) {
			activity.showToast("存储空间不足");
			return;
		}

		CommonDialog cd = new DownloadConfirmDialog(this, activity.context);
		// The counters are reset before the dialog appears; UnitPlayTask later sends remainingSize
		// as the total for an all-units download.
		activity.remainingSize = activity.getRemainingSize();// 获取剩余未下载的所有unit文件大小
		activity.downloadedSize = 0;// 已下载的总大小记录
		cd.showCommonDialog(
				"",
				activity.isWifi() ? "本册剩余课文的课件总大小为："
						+ activity.formatSize((int) activity.remainingSize)
						+ " ,当前为wifi网络，可放心下载。"
						: "本册剩余课文的课件总大小为："
								+ activity.formatSize((int) activity.remainingSize) + " ,请留意手机流量。",
				"", "", false);
	}

}
