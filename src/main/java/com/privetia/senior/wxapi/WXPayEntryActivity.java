/*
 * Coin recharge screen that also receives WeChat payment results. onCreate starts loading the
 * balance and price list on a background thread. Each price button calls pay, which stores amount
 * and coins before PayOrderTask reads them. Payment results reach onResp through handleIntent,
 * from onCreate or onNewIntent. Success starts SubmitOrderTask with the same fields plus
 * outTradeNo, and any other result stores the order details as failed.
 */
package com.privetia.senior.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.a.PriceItem;
import com.privetia.senior.c.ServerApi;
import com.privetia.senior.common.PreferenceStore;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.t8c4.sgh.R;

/**
 * 学币充值（微信支付），也是微信返回支付结果的界面
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	/**
	 * Channel code sent with each order and stored with a failed payment.
	 */
	static final String CHANNEL = "02";
	IWXAPI api = null;
	ServerApi serverApi = null;
	Handler handler = new WXPayHandler(this);
	/**
	 * Read by SubmitOrderTask and saved with a failed payment.
	 */
	String outTradeNo;
	int amount, coins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay);
		setTitleText(getResString(R.string.more_recharge));
		serverApi = ServerApi.getInstance(this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
		showProgressDialog("加载中，请稍候...");
		new Thread(new PriceListTask(this)).start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the new callback intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	void showPoints(int points) {
		((TextView) findViewById(R.id.wxpay_points)).setText("学币：" + points);
	}

	/** 每项：price 元得 price × sale 学币（四舍五入） */
	void showPrices(List priceList) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.wxpay_prices);
		// Old buttons are removed first, so reloading the list does not duplicate them.
		layout.removeAllViews();
		for (Object o : priceList) {
			PriceItem item = (PriceItem) o;
			// Coins are rounded. For example, price 5 with sale 1.5 gives 7.5, shown as 8.
			int itemCoins = (int) Math.round(item.getPrice() * item.getSale());
			Button button = new Button(this);
			button.setText(itemCoins + "学币  " + item.getPrice() + "元");
			button.setOnClickListener(new PriceClickListener(this, item.getPrice(), itemCoins));
			layout.addView(button);
		}
	}

	void pay(int amount, int coins) {
		this.amount = amount;
		this.coins = coins;
		showProgressDialog("提交中，请稍候...");
		new Thread(new PayOrderTask(this)).start();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only errCode 0 submits the order. Any other code saves the channel, order number and
		// amount as a failed payment.
		if (resp.errCode == 0) {
			showProgressDialog("提交中，请稍候...");
			new Thread(new SubmitOrderTask(this)).start();
		} else {
			PreferenceStore.setFailedChannel(context, CHANNEL);
			PreferenceStore.setFailedOrderNumber(context, outTradeNo);
			PreferenceStore.setFailedMoney(context, amount);
			showToast("支付未完成");
		}
	}
}
