/*
 * On confirm, decides whether a single-unit download at index may run, using the coin balance, the
 * word book download count, and whether the activity reports that a purchase is needed. Every
 * allowed path calls startDownload with allUnits false. Blocked paths send message 2021 for login,
 * or message 5 for registration or payment.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.AppConfig;
import com.privetia.senior.common.CommonDialog;
import com.privetia.senior.common.PreferenceStore;

class UnitBookPurchaseDialog extends CommonDialog {

	final UnitBookActivity activity;
	private final boolean force;
	private final int index;

	UnitBookPurchaseDialog(UnitBookActivity activity, Context context, boolean force, int index) {
		super(context);
		this.activity = activity;
		this.force = force;
		this.index = index;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
		int coins = this.activity.getCoins();
		int wordCount = PreferenceStore.getWordBookDownloadCount(this.activity.context);
		// Forced, or having enough coins, downloads directly. Below guestDownloadLimit, unpurchased
		// downloads still run. Up to userDownloadLimit a user name is needed. Past that the user
		// goes to payment.
		if ((!force) && (coins < this.activity.coinPerUnit)) {
			if ((wordCount < AppConfig.guestDownloadLimit) && (!this.activity.needsPurchase())) {
				this.activity.startDownload(this.index, this.activity.termIndex, false, force);
			} else if ((wordCount >= AppConfig.guestDownloadLimit) && (wordCount < AppConfig.userDownloadLimit)) {
				String username = PreferenceStore.getUsername(this.activity.context);
				if (username == null) {
					this.activity.handler.sendEmptyMessage(2021);
				} else if (!this.activity.needsPurchase()) {
					this.activity.startDownload(this.index, this.activity.termIndex, false, force);
				} else {
					this.activity.handler.sendEmptyMessage(5);
				}
			} else {
				this.activity.handler.sendEmptyMessage(5);
			}
		} else {
			this.activity.startDownload(this.index, this.activity.termIndex, false, force);
		}
	}
}
