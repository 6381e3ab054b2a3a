/*
 * Click target for one price button. It keeps the yuan amount and the coin count computed when the
 * button was built.
 */
package com.privetia.senior.wxapi;

import android.view.View;

class PriceClickListener implements View.OnClickListener {
	final WXPayEntryActivity activity;
	private final int amount, coins;

	PriceClickListener(WXPayEntryActivity activity, int amount, int coins) {
		this.activity = activity;
		this.amount = amount;
		this.coins = coins;
	}

	@Override
	public void onClick(View v) {
		// Passes both values on, so pay sets the shared fields before the order task reads them.
		activity.pay(amount, coins);
	}

}
