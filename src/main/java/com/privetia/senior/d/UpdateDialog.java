/*
 * Update prompt. Confirming it closes the dialog and starts the download through the owning
 * UpdateChecker, which must already hold the update info.
 */
package com.privetia.senior.d;

import android.app.Dialog;

import com.privetia.senior.common.CommonDialog;

/**
 * 新版本提示，确认后开始下载
 */
class UpdateDialog extends CommonDialog {
	final UpdateChecker checker;

	UpdateDialog(UpdateChecker checker) {
		super(checker.activity);
		this.checker = checker;
	}

	@Override
	public void onConfirm(Dialog dialog) {
		dialog.cancel();
		checker.download();
	}

}
