/*
 * On confirm, checks whether the coins cover coinPerUnit times the remaining unit count, and if so
 * downloads the whole term. With no coins it sends message 5. With some coins but too few, it
 * opens a recharge prompt that shows the total cost and the balance.
 */
package com.privetia.senior.book;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

class UnitBookCoinCheckDialog extends CommonDialog {
	final UnitBookDownloadClickListener listener;

	UnitBookCoinCheckDialog(UnitBookDownloadClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
		int unitCount = this.listener.activity.getRemainingUnitCount();
		int coins = this.listener.activity.getCoins();
		// Example: 4 remaining units at 10 coins each need 40, so 40 coins start the download and
		// 25 coins open the prompt.
		if (this.listener.activity.getCoins() >= this.listener.activity.coinPerUnit * unitCount) {
			this.listener.activity.startDownload(this.listener.activity.unitCounts[this.listener.activity.termIndex], this.listener.activity.termIndex, true, false);
		} else if (coins == 0) {
			this.listener.activity.handler.sendEmptyMessage(5);
		} else {
			new UnitBookRechargeDialog( this,listener.activity.context).showCommonDialog("提示", "全部下载共需要" + unitCount * this.listener.activity.coinPerUnit + "学币,当前仅剩余" + coins
					+ "，是否充值？", "去充值", "取消", false);
		}
	}

}
