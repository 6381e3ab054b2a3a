/*
 * Share callback bound to the more-info activity; cancel, completion and error all have empty
 * bodies, so a share result does not change the screen.
 */
package com.privetia.senior.more;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareUiListener implements IUiListener {
	final MoreInfoActivity activity;

	ShareUiListener(MoreInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Object response) {

	}

	@Override
	public void onError(UiError error) {

	}

}
