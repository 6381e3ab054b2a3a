/*
 * Password change screen. The commit listener calls modifyPassword, which validates both fields
 * and starts a ModifyPwdTask thread with MD5 digests of the old and new passwords. A separate
 * listener on the eye icon handles visibility.
 */
package com.privetia.senior.more;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.c.ServerApi;
import com.privetia.senior.common.CommonUtils;

import org.t8c4.sgh.R;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity {
	EditText oldPasswordEdit = null;
	EditText newPasswordEdit = null;
	ImageView passwordToggle = null;
	/**
	 * Visibility state for the password toggle icon; it starts false.
	 */
	boolean passwordVisible = false;
	ServerApi serverApi = null;
	Handler handler = new ModifyPwdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		oldPasswordEdit = (EditText) findViewById(R.id.modify_edit_old);
		newPasswordEdit = (EditText) findViewById(R.id.modify_edit_new);
		passwordToggle = (ImageView) findViewById(R.id.modify_iv_control_pwd);
		serverApi = ServerApi.getInstance(this);
		setTitleText(getResString(R.string.title_modify_pwd));
		passwordToggle.setOnClickListener(new PasswordToggleListener(this));
		findViewById(R.id.modify_tv_commit).setOnClickListener(new ModifyPwdClickListener(this));
	}

	void modifyPassword(String oldPassword, String newPassword) {
		// The old password only has to be non-empty, while the new one also needs at least 6
		// characters. For example, old "1" with new "12345" stops at the length toast.
		if (TextUtils.isEmpty(oldPassword)) {
			showToast("请输入原密码");
		} else if (TextUtils.isEmpty(newPassword)) {
			showToast("请输入新密码");
		} else if (newPassword.length() < 6) {
			showToast("密码至少6位");
		} else {
			showProgressDialog("修改中，请稍候...");
			// Both values are hashed before the thread starts, so only digests reach the task.
			new Thread(new ModifyPwdTask(this, CommonUtils.md5(oldPassword), CommonUtils.md5(newPassword))).start();
		}
	}
}
