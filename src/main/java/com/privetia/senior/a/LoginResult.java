/*
 * Common server result that carries a uid string and an integral count, each with a plain getter
 * and setter.
 */
package com.privetia.senior.a;

public class LoginResult extends CommonResult {
	private String uid;
	private int integral;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}
}
