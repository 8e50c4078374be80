/*
 * Exercises LoginActivity. With the remember box ticked, a login reaches HomeActivity, and a
 * second LoginActivity comes up prefilled and moves on to HomeActivity by itself. Without the box,
 * no stored preference value contains the password. Empty or wrong input is refused with a toast.
 * Login answers asynchronously, so each test polls for a started activity or for a toast.
 */
package com.galteria.education.master.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.LoginActivity;
import com.galteria.education.master.utils.SharedPreferencesHelper;
import com.galteria.education.master.utils.record.ShareData;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in: the account and password open HomeActivity; "remember me" skips the form next time. */
public class LoginTest extends AccountTestCase {

	@Test
	public void rememberedLoginOpensHomeAndOpensItAgainAtTheNextStart() {
		LoginActivity login = startLogin();
		click(login, R.id.cb_remeberme);
		typeAndLogin(login, ACCOUNT, PASSWORD);
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		startNext(login, HomeActivity.class);
		// classes/list is only answered for the token and signCode the login gave
		waitUntil(() -> !ShareData.getTeacherClasses().classesList.isEmpty());
		// A non-empty sign code in ShareData shows that the login response was stored.
		assertFalse(ShareData.getSigncode().isEmpty());

		LoginActivity again = startLogin();
		assertEquals(ACCOUNT, ((EditText) again.findViewById(R.id.et_username)).getText().toString());
		assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.et_password)).getText().toString());
		// Nothing is clicked on the second screen: startNext expects it to have started
		// HomeActivity by itself.
		startNext(again, HomeActivity.class);
	}

	@Test
	public void aLoginWithoutRememberingKeepsNoPasswordInTheAppsData() {
		login();
		// Every value in the app's shared preferences is checked as text, so the password must not
		// appear under any key.
		for (Object value : SharedPreferencesHelper.get().getAll().values()) {
			assertFalse(String.valueOf(value).contains(PASSWORD));
		}
	}

	@Test
	public void emptyAccountEmptyPasswordAndWrongPasswordAreRefused() {
		LoginActivity login = startLogin();
		typeAndLogin(login, "", PASSWORD);
		// The condition is already true; the latest toast is read only after waitUntil has
		// returned.
		waitUntil(() -> true);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		typeAndLogin(login, ACCOUNT, "");
		waitUntil(() -> true);
		assertEquals("请输入6-16位密码", ShadowToast.getTextOfLatestToast());
		typeAndLogin(login, ACCOUNT, "wrong-password");
		waitForToast("账户不存在或密码错误");
		// A wrong password must start no activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
