/*
 * Base for the server result types in this package: a numeric response code and a message, which
 * subclasses extend with their own fields.
 */
package com.privetia.senior.a;

/**
 * 服务器返回的通用结果：rspcode 为 1 表示成功，rspmsg 为提示信息
 */
public class CommonResult {
	private int rspCode;
	private String rspMsg;

	public int getRspCode() {
		return rspCode;
	}

	public void setRspCode(int rspCode) {
		this.rspCode = rspCode;
	}

	public String getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(String rspMsg) {
		this.rspMsg = rspMsg;
	}
}
