/*
 * Confirmation dialog for opening one unit. On confirm it either starts that unit's download or
 * posts a handler message to the activity, depending on the force flag, the coin balance, a stored
 * download count and the login state.
 */
package com.privetia.senior.unitbook;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.CommonDialog;
import com.privetia.senior.common.PreferenceStore;

class ChapterOpenDialog extends CommonDialog {

	private final int unitIndex;
	private final boolean force;
	final YjbUnitBookActivity activity;

	ChapterOpenDialog(YjbUnitBookActivity ac, Context context,
			boolean force, int index) {
		super(context);
		unitIndex = index;
		this.force = force;
		activity = ac;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
		int coins = activity.getCoinCount();
		int count = PreferenceStore.getSjbDownloadCount(activity.context);
		// A forced open, or enough coins for one unit, skips every count and login check.
		if (force || coins >= activity.unitPrice) {
			activity.startDownload(unitIndex, activity.termIndex, false, force);
			return;
		}
		// Reached only when coins are short. Between the guest and user limits, a logged-in user
		// downloads unless charging is required. Past the user limit, or below the guest limit
		// with charging required, message 5 is posted.
		if (count >= AppConfig.guestDownloadLimit || activity.isChargeRequired()) {
			if (count >= AppConfig.guestDownloadLimit && count < AppConfig.userDownloadLimit) {
				// 检测用户是否登录
				String username = PreferenceStore
						.getUsername(activity.context);
				// No stored username is treated as not logged in and is signalled with message
				// 2021.
				if (username == null) {
					activity.handler.sendEmptyMessage(2021);
				} else {
					if (activity.isChargeRequired()) {
						activity.handler.sendEmptyMessage(5);
					} else {
						activity.startDownload(unitIndex, activity.termIndex, false,
								force);
					}
				}
				return;
			}
			activity.handler.sendEmptyMessage(5);
		} else {
			activity.startDownload(unitIndex, activity.termIndex, false, force);
		}
	}

}
