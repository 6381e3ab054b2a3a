/*
 * Second step of download-all. On confirm it compares the coin balance with unitPrice times the
 * remaining unit count. Enough coins starts the term-wide download; a zero balance posts message 5
 * directly; a partial balance opens a RechargeDialog that shows the full cost.
 */
package com.privetia.senior.unitbook;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

class DownloadConfirmDialog extends CommonDialog {

	final DownloadClickListener listener;

	DownloadConfirmDialog(DownloadClickListener dc, Context context) {
		super(context);
		listener = dc;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();

		// 检测学币数量，是否足够下载，不足够则弹出充值dialog
		int unitCount = listener.activity.getRemainingUnitCount();
		int coins = listener.activity.getCoinCount();
		// For example, a price of 2 with 3 units left needs 6 coins; a balance of 4 leads to the
		// recharge prompt quoting 6.
		if (listener.activity.getCoinCount() >= listener.activity.unitPrice * unitCount) {
			// The term's unit count is passed where a unit index goes, with the all-units flag
			// set.
			listener.activity.startDownload(listener.activity.unitCounts[listener.activity.termIndex],
					listener.activity.termIndex, true, false);
		} else {
			if (coins == 0) {
				listener.activity.handler.sendEmptyMessage(5);
				return;
			}
			CommonDialog dd = new RechargeDialog(this, listener.activity.context);
			dd.showCommonDialog("", "全部下载共需要" + unitCount
					* listener.activity.unitPrice + "学币,当前仅剩余" + coins + "，是否充值？",
					"", "", false);
		}
	}

}
