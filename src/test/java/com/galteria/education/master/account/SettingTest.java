/*
 * Logs in, opens SettingActivity, clicks logout and confirms the dialog. It then checks that the
 * started LoginActivity keeps the account, has an empty password field, and that the rememberme
 * setting is stored as false.
 */
package com.galteria.education.master.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.galteria.education.master.R;
import com.galteria.education.master.config.Settings;
import com.galteria.education.master.ui.LoginActivity;
import com.galteria.education.master.ui.mymessage.SettingActivity;

import org.junit.Test;

/** Settings (from the "me" list): logout returns to LoginActivity with the account kept. */
public class SettingTest extends AccountTestCase {

	@Test
	public void logoutReturnsToLogin() {
		SettingActivity setting = openSetting(login());
		click(setting, R.id.tv_logout);
		confirmDialog("确认注销？");
		LoginActivity login = startNext(setting, LoginActivity.class);
		assertEquals(ACCOUNT, ((EditText) login.findViewById(R.id.et_username)).getText().toString());
		assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
		// The default of true makes the check fail when the key is missing, not only when it is
		// true.
		assertFalse(Settings.getSettingDb().getBoolean("rememberme", true));
	}
}
