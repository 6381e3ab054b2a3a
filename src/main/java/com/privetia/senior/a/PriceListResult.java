/*
 * Common server result that carries a price list and four integer settings, one for each payment
 * route: alipay, card, wechat and account. The values are only stored and returned here.
 */
package com.privetia.senior.a;

import java.util.List;

public class PriceListResult extends CommonResult {
	/**
	 * This is a raw List, so a caller must cast each element it reads.
	 */
	private List priceList;
	private int alipay;
	private int cardPay;
	private int wechatPay;
	private int accountPay;

	public List getPriceList() {
		return priceList;
	}

	public void setPriceList(List priceList) {
		this.priceList = priceList;
	}

	public int getAlipay() {
		return alipay;
	}

	public void setAlipay(int alipay) {
		this.alipay = alipay;
	}

	public int getCardPay() {
		return cardPay;
	}

	public void setCardPay(int cardPay) {
		this.cardPay = cardPay;
	}

	public int getWechatPay() {
		return wechatPay;
	}

	public void setWechatPay(int wechatPay) {
		this.wechatPay = wechatPay;
	}

	public int getAccountPay() {
		return accountPay;
	}

	public void setAccountPay(int accountPay) {
		this.accountPay = accountPay;
	}
}
