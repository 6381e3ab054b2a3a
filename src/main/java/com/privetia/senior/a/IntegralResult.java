/*
 * Common server result with one added integral count.
 */
package com.privetia.senior.a;

public class IntegralResult extends CommonResult {
	private int integral;

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}
}
