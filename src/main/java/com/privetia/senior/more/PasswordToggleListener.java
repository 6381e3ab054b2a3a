/*
 * Toggles whether the new-password field shows plain text, swaps the eye icon to match, and flips
 * the activity's passwordVisible flag, which this listener both reads and updates.
 */
package com.privetia.senior.more;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import org.t8c4.sgh.R;

class PasswordToggleListener implements View.OnClickListener {
	final ModifyPwdActivity activity;

	PasswordToggleListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.passwordVisible) {
			// Currently hidden: show the text and offer the hide icon; otherwise mask it and offer
			// the show icon.
			activity.newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			activity.passwordToggle.setImageResource(R.drawable.ic_hide_pwd);
		} else {
			activity.newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			activity.passwordToggle.setImageResource(R.drawable.ic_show_pwd);

		}
		activity.passwordVisible = !activity.passwordVisible;
		activity.newPasswordEdit.postInvalidate();
		//切换后将EditText光标置于末尾
		CharSequence cs = activity.newPasswordEdit.getText();
		// The Spannable check guards the cast, and the length check skips empty text, where there
		// is no end to move to.
		if (cs instanceof Spannable && activity.newPasswordEdit.getText().toString().length() > 0) {
			Selection.setSelection((Spannable)cs, cs.length());
		}
	}

}
