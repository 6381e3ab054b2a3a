// Stand-in for the Tencent open SDK's entry point (the SDK is not served by any registry).
// Sharing opens no QQ: every share answers onCancel. The last shared bundle is kept for tests.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	public static Bundle lastShared;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastShared = params;
		listener.onCancel();
	}
}
