/*
 * Common server result for a payment: holds a pay info string, an out trade number and a PayReq
 * object from the imported payment SDK. Each field only passes through its getter and setter.
 */
package com.privetia.senior.a;

import com.tencent.mm.sdk.modelpay.PayReq;

public class PayResult extends CommonResult {
	private String payInfo;
	private String outTradeNo;
	private PayReq payReq;

	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public PayReq getPayReq() {
		return payReq;
	}

	public void setPayReq(PayReq payReq) {
		this.payReq = payReq;
	}
}
