/*
 * Confirms a download of all remaining units in the current book. On confirm it compares the coin
 * balance with coinPerUnit times the remaining units and starts an all-units download when it is
 * enough. When it is short, zero coins posts message 5, and any other balance opens a
 * RechargeDialog showing the full cost.
 */
package com.privetia.senior.sjb;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

class CoinConfirmDialog extends CommonDialog
{

	/**
	 * The listener that opened this dialog; RechargeDialog reaches the activity through this
	 * chain.
	 */
	final DownloadClickListener owner;

	CoinConfirmDialog(final DownloadClickListener owner, final Context context)
	{
		super(context);
		this.owner = owner;
	}

	@Override
	public void onConfirm(final Dialog dialog)
	{
		dialog.cancel();
		final int totalRemain = owner.activity.getRemainingUnits();

		final int nowCoins = owner.activity.getCoinBalance();

		// The full cost is coinPerUnit × remaining units, e.g. 3 × 10 = 30. Enough coins start
		// the download of the book's remaining units.
		if (owner.activity.getCoinBalance() >= owner.activity.coinPerUnit
				* (totalRemain))
		{
			owner.activity.startDownload(
					owner.activity.unitCounts[owner.activity.termIndex],
					owner.activity.termIndex, true, false);
		} else
		{
			if (nowCoins == 0)
			{
				owner.activity.handler.sendEmptyMessage(5);
			} else
			{
				final CommonDialog commonDialog = new RechargeDialog(this,owner.activity.context);
				commonDialog
						.showCommonDialog(
								"提示",
								"全部下载共需要"
										+ totalRemain
										* owner.activity.coinPerUnit
										+ "学币,当前仅剩余" + nowCoins + "，是否充值？",
								"去充值", "取消", false);
			}

		}
	}

	
}
