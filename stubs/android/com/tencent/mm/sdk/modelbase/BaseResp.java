// Stand-in for the WeChat SDK's answer base class (the SDK is not served by any registry).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	/** 0: done (paid); otherwise not (-2: cancelled). */
	public int errCode;
}
