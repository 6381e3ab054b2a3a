/*
 * Common server result extended with one integer total, accessed only through its getter and
 * setter.
 */
package com.privetia.senior.a;

/**
 * 学币兑换、下单结果：totalIntegral 为用户当前的学币总数
 */
public class DownloadRecord extends CommonResult {
	private int totalIntegral;

	public int getTotalIntegral() {
		return totalIntegral;
	}

	public void setTotalIntegral(int totalIntegral) {
		this.totalIntegral = totalIntegral;
	}
}
