// Stand-in for the Tencent open SDK's callback interface (the SDK is not served by any registry).
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
