/*
 * Robolectric tests for register, login, password change and feedback, run against the ServerTest
 * server. submit() clears earlier toasts, clicks the button and waits for the next toast, so each
 * check reads only the reply to that click. register() opens a new screen each time. Passwords
 * reach the server as CommonUtils.md5 values, and the stored username and points are read back
 * from PreferenceStore.
 */
package com.privetia.senior.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.privetia.senior.ServerTest;
import com.privetia.senior.common.CommonUtils;
import com.privetia.senior.common.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.t8c4.sgh.R;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends ServerTest {

	private static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private void submit(Activity a, int id, String toast) throws Exception {
		// Without the reset, a toast from an earlier submit would end the wait at once.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private void register(String name, String password, String toast) throws Exception {
		RegisterActivity a = open(RegisterActivity.class);
		type(a, R.id.register_edit_username, name);
		type(a, R.id.register_edit_password, password);
		submit(a, R.id.register_tv_commit, toast);
	}

	@Test
	public void registerStoresTheUserAndRefusesBadEntries() throws Exception {
		register("student1", "secret1", "注册成功");
		// The server keeps the md5 of the password, not the typed text.
		assertEquals(CommonUtils.md5("secret1"), server.password("student1"));
		waitFor(() -> "student1".equals(PreferenceStore.getUsername(RuntimeEnvironment.getApplication())));
		register("student1", "secret2", "用户名已存在");
		// A 3-letter name and a 2-digit password are each refused by length.
		register("abc", "secret1", "用户名至少6位");
		register("student2", "12", "密码至少6位");
		// With the server stopped, the reply is a timeout.
		server.stop();
		register("student3", "secret1", "连接超时");
	}

	@Test
	public void registerLinksToLogin() {
		RegisterActivity a = open(RegisterActivity.class);
		a.findViewById(R.id.register_tv_to_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The register screen finishes itself when moving to login.
		assertTrue(a.isFinishing());
	}

	@Test
	public void loginStoresUidPasswordAndPoints() throws Exception {
		server.addUser("student1", CommonUtils.md5("secret1"), 12);
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.login_edit_username, "student1");
		type(a, R.id.login_edit_password, "wrong12");
		submit(a, R.id.login_tv_commit, "用户名或密码错误");
		// A failed login stores no username.
		assertNull(PreferenceStore.getUsername(a));
		type(a, R.id.login_edit_password, "secret1");
		submit(a, R.id.login_tv_commit, "登录成功");
		waitFor(() -> PreferenceStore.getPoints(a) == 12); // stored after the success message
		assertEquals("student1", PreferenceStore.getUsername(a));
		// On success the screen returns RESULT_OK to its caller.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	@Test
	public void modifyPasswordNeedsTheOldOne() throws Exception {
		server.addUser("student1", CommonUtils.md5("secret1"), 0);
		PreferenceStore.setUsername(RuntimeEnvironment.getApplication(), "student1");
		ModifyPwdActivity a = open(ModifyPwdActivity.class);
		// Each toggle switches the new-password field between shown and hidden text.
		a.passwordToggle.performClick();
		assertTrue(a.newPasswordEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		a.passwordToggle.performClick();
		assertTrue(a.newPasswordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
		type(a, R.id.modify_edit_old, "wrong12");
		type(a, R.id.modify_edit_new, "secret2");
		// Only the right old password lets the change through; the server then holds the md5 of
		// the new one.
		submit(a, R.id.modify_tv_commit, "原密码错误");
		type(a, R.id.modify_edit_old, "secret1");
		submit(a, R.id.modify_tv_commit, "修改成功");
		assertEquals(CommonUtils.md5("secret2"), server.password("student1"));
	}

	@Test
	public void feedbackIsSentWithTheStoredUser() throws Exception {
		PreferenceStore.setUsername(RuntimeEnvironment.getApplication(), "student1");
		FeedBackActivity a = open(FeedBackActivity.class);
		type(a, R.id.feedback_edit, "课文朗读很清楚");
		submit(a, R.id.feedback_send, "发送成功");
		// The feedback sent to the server includes both the text and the stored username.
		assertTrue(server.feedbacks().get(0).contains("课文朗读很清楚"));
		assertTrue(server.feedbacks().get(0).contains("student1"));
		assertTrue(a.isFinishing());
	}
}
