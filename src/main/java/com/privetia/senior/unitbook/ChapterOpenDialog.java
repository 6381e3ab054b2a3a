package com.privetia.senior.unitbook;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.CommonDialog;
import com.privetia.senior.common.PreferenceStore;

class ChapterOpenDialog extends CommonDialog {

	private final int unitIndex;
	private final boolean forceOpen;
	final YjbUnitBookActivity activity;

	ChapterOpenDialog(YjbUnitBookActivity ac, Context context,
			boolean forceOpen, int index) {
		super(context);
		unitIndex = index;
		this.forceOpen = forceOpen;
		activity = ac;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
		int score = activity.getCoinCount();
		int times = PreferenceStore.getSjbDownloadCount(activity.context);
		if (forceOpen || score >= activity.unitPrice) {
			activity.startDownload(unitIndex, activity.termIndex, false, forceOpen);
			return;
		}
		if (times >= AppConfig.guestDownloadLimit || activity.isChargeRequired()) {
			if (times >= AppConfig.guestDownloadLimit && times < AppConfig.userDownloadLimit) {
				// 检测用户是否登录
				String username = PreferenceStore
						.getUsername(activity.context);
				if (username == null) {
					activity.handler.sendEmptyMessage(2021);
				} else {
					if (activity.isChargeRequired()) {
						activity.handler.sendEmptyMessage(5);
					} else {
						activity.startDownload(unitIndex, activity.termIndex, false,
								forceOpen);
					}
				}
				return;
			}
			activity.handler.sendEmptyMessage(5);
		} else {
			activity.startDownload(unitIndex, activity.termIndex, false, forceOpen);
		}
	}

}
