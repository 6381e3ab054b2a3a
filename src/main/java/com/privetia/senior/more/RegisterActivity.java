/*
 * Registration screen: commit validates the username and password, hashes the password with MD5,
 * shows a progress dialog and runs RegisterTask on a new thread, whose outcome reaches
 * RegisterHandler through the handler field. The screen also toggles password visibility and can
 * switch to login, forwarding the from-download flag it received. serverApi is set in onCreate and
 * read by RegisterTask, so onCreate must run before any registration.
 */
package com.privetia.senior.more;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.c.ServerApi;
import com.privetia.senior.common.CommonUtils;

import org.t8c4.sgh.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText usernameEdit = null;
    private EditText passwordEdit = null;
    private TextView commitView = null;
    private ImageView passwordToggle = null;
    /**
     * Starts false, meaning the password is treated as masked until the first toggle.
     */
    private boolean passwordVisible = false;
    ServerApi serverApi = null;
    private TextView loginLinkView = null;

    /**
     * Set from the from_download extra in onCreate and passed on when opening the login screen.
     */
    private boolean fromDownload = false;

    /**
     * Built during construction, so replies posted by RegisterTask run on the looper of the thread
     * that created the activity.
     */
    Handler handler = new RegisterHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        usernameEdit = (EditText) findViewById(R.id.register_edit_username);
        passwordEdit = (EditText) findViewById(R.id.register_edit_password);
        commitView = (TextView) findViewById(R.id.register_tv_commit);
        passwordToggle = (ImageView) findViewById(R.id.register_iv_control_pwd);
        serverApi = ServerApi.getInstance(this);
        loginLinkView = (TextView) findViewById(R.id.register_tv_to_login);
        loginLinkView.setText(Html.fromHtml("<u>已有账号？去登录</u>"));
        loginLinkView.setOnClickListener(this);
        // Extras may be absent and the flag then stays false; a missing key inside the bundle also
        // reads as false.
        Bundle data = getIntent().getExtras();
        if(data != null) {
            fromDownload = data.getBoolean("from_download");
        }
        setTitleText(getResString(R.string.title_register));


        /* setOnClickListener */
        commitView.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
    }


    /**
     * Checks run in order and stop at the first failure, so one toast shows: for example username
     * abc gives the length toast and the password is never checked.
     */
    private void register(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            showToast("请输入用户名");
        } else if (username.length() < 6) {
            showToast("用户名至少6位");
        }else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (password.length() < 6)  {
            showToast("密码至少6位");
        }else {
            // Only the MD5 result goes to RegisterTask, which later stores that hash rather than
            // the typed text.
            String encPassword = CommonUtils.md5(password);
            showProgressDialog("注册中，请稍候...");
            // The progress dialog stays up until RegisterHandler dismisses it.
            new Thread(new RegisterTask(this, username, encPassword)).start();
        }
    }


    @Override
    public void onClick(View v) {
        // onCreate registers this activity as listener on the toggle, the commit button and the
        // login link.
        switch (v.getId()) {
            case R.id.register_iv_control_pwd:
                if (!passwordVisible) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.ic_hide_pwd);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggle.setImageResource(R.drawable.ic_show_pwd);
                }
                passwordVisible = !passwordVisible;
                passwordEdit.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence cs = passwordEdit.getText();
                if (cs instanceof Spannable && passwordEdit.getText().toString().length() > 0) {
                    Selection.setSelection((Spannable) cs, cs.length());
                }
                break;
            case R.id.register_tv_commit:
                register(usernameEdit.getText().toString(), passwordEdit.getText().toString());
                break;
            case R.id.register_tv_to_login:
                // A bundle is built only when the flag is set, so the login screen gets the
                // from_download extra only then.
                if (fromDownload) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from_download", fromDownload);
                    openActivity(bundle, LoginActivity.class, true);
                } else {
                    openActivity(null, LoginActivity.class, true);
                }
            default:
                break;
        }
    }
}
