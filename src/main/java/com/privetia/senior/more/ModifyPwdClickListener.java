/*
 * Click handler that reads the current text of the old and new password fields and passes both
 * strings to the activity's modifyPassword.
 */
package com.privetia.senior.more;

import android.view.View;

class ModifyPwdClickListener implements View.OnClickListener {
	final ModifyPwdActivity activity;

	ModifyPwdClickListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.modifyPassword(activity.oldPasswordEdit.getText().toString(), activity.newPasswordEdit.getText().toString());
	}

}
