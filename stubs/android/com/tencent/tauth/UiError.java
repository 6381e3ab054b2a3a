// Stand-in for the Tencent open SDK's error value (the SDK is not served by any registry).
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;
}
