/*
 * Confirming the recharge prompt closes it and posts message 5, so UnitBookHandler opens
 * registration or payment.
 */
package com.privetia.senior.sjb;

import android.app.Dialog;
import android.content.Context;

import com.privetia.senior.common.CommonDialog;

class RechargeDialog extends CommonDialog
{

	final CoinConfirmDialog	owner;
	RechargeDialog(final CoinConfirmDialog owner, final Context context)
	{
		super(context);
		this.owner = owner;
	}

	@Override
	public void onConfirm(final Dialog dialog)
	{
		dialog.cancel();
		owner.owner.activity.handler.sendEmptyMessage(5);
	}

}
