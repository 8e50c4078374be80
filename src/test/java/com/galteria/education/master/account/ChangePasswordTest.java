/*
 * Drives the change-password screen against the local server of AppTestCase: each test logs in,
 * goes through the settings screen to ChangePasswordActivity, fills the three fields and clicks.
 * One test checks that success returns to LoginActivity with the account filled in and that the
 * new password logs in. The other test sends three refused inputs in a row on one screen and
 * checks that none of them opens another screen.
 */
package com.galteria.education.master.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.LoginActivity;
import com.galteria.education.master.ui.mymessage.ChangePasswordActivity;
import com.galteria.education.master.ui.mymessage.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Change password (from SettingActivity): the new password logs the user out and then logs in. */
public class ChangePasswordTest extends AccountTestCase {

	/**
	 * Each test gets a fresh login, and with it a fresh server from the set-up.
	 */
	private ChangePasswordActivity openChangePassword() {
		SettingActivity setting = openSetting(login());
		click(setting, R.id.tv_change_password);
		return startNext(setting, ChangePasswordActivity.class);
	}

	private void change(ChangePasswordActivity change, String old, String password, String confirm) {
		((EditText) change.findViewById(R.id.et_old_password)).setText(old);
		((EditText) change.findViewById(R.id.et_new_password)).setText(password);
		((EditText) change.findViewById(R.id.et_new_confirm_password)).setText(confirm);
		// click only runs what the click posted; server answers come later on other threads, so
		// callers wait for their toasts.
		click(change, R.id.bt_changepassword);
	}

	@Test
	public void aNewPasswordLogsOutAndThenLogsIn() {
		ChangePasswordActivity change = openChangePassword();
		change(change, PASSWORD, "abcdef", "abcdef");
		// Waited for rather than asserted, as the answer comes from the server asynchronously.
		waitForToast("密码修改成功！");

		LoginActivity login = startNext(change, LoginActivity.class);
		assertEquals(ACCOUNT, ((EditText) login.findViewById(R.id.et_username)).getText().toString());
		typeAndLogin(login, ACCOUNT, "abcdef");
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		startNext(login, HomeActivity.class);
	}

	@Test
	public void aDifferentConfirmationAWrongOldPasswordAndTheSamePasswordAreRefused() {
		ChangePasswordActivity change = openChangePassword();
		change(change, PASSWORD, "abcdef", "abcdeg");
		// Read straight after the click with no wait, so this refusal must come without a server
		// answer.
		assertEquals("新密码与确定密码不一致", ShadowToast.getTextOfLatestToast());
		change(change, "1234567", "abcdef", "abcdef");
		waitForToast("原始密码错误");
		change(change, PASSWORD, PASSWORD, PASSWORD);
		waitForToast("新密码和旧密码不能相同");
		// None of the three refusals may have started the login screen.
		assertNull(shadowOf(change).getNextStartedActivity());
	}
}
