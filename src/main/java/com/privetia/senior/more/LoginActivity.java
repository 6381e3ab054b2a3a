/*
 * Login screen. The commit button reads both fields, and login checks them in order. Once all
 * checks pass, it starts a LoginTask thread with the username and the MD5 of the password.
 */
package com.privetia.senior.more;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.c.ServerApi;
import com.privetia.senior.common.CommonUtils;

import org.t8c4.sgh.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText usernameEdit = null;
	private EditText passwordEdit = null;
	ServerApi serverApi = null;
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		usernameEdit = (EditText) findViewById(R.id.login_edit_username);
		passwordEdit = (EditText) findViewById(R.id.login_edit_password);
		serverApi = ServerApi.getInstance(this);
		setTitleText(getResString(R.string.title_login));
		findViewById(R.id.login_tv_commit).setOnClickListener(this);
	}

	private void login(String username, String password) {
		// Checks stop at the first failure with a toast: empty username, username under 6
		// characters, empty password, password under 6. For example, username "abc" shows the
		// length hint and sends no request.
		if (TextUtils.isEmpty(username)) {
			showToast("请输入用户名");
		} else if (username.length() < 6) {
			showToast("用户名至少6位");
		} else if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
		} else if (password.length() < 6) {
			showToast("密码至少6位");
		} else {
			showProgressDialog("登录中，请稍候...");
			// Only the digest leaves this method, so the task never receives the plain password.
			new Thread(new LoginTask(this, username, CommonUtils.md5(password))).start();
		}
	}

	@Override
	public void onClick(View v) {
		login(usernameEdit.getText().toString(), passwordEdit.getText().toString());
	}
}
