/*
 * Drives CodeActivity, which is reached from the login screen's forgot-password link, through
 * sending an SMS code and submitting a new password. openCode starts LoginActivity, clicks the
 * link and takes the CodeActivity that it starts, and type fills one EditText by id. Each test
 * clicks send or submit and then checks the toast that follows. The success test ends by logging
 * in with the new password on the LoginActivity that CodeActivity starts.
 */
package com.galteria.education.master.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.CodeActivity;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password: a code sent to the phone and a new password reset it (CodeActivity). */
public class ForgotPasswordTest extends AccountTestCase {
	/**
	 * An eleven-digit number; the malformed case below types only its first seven digits.
	 */
	private static final String MOBILE = "13800000000";

	private CodeActivity openCode() {
		LoginActivity login = startLogin();
		click(login, R.id.tv_forgetpassworld);
		return startNext(login, CodeActivity.class);
	}

	private static void type(CodeActivity code, int id, String text) {
		((EditText) code.findViewById(id)).setText(text);
	}

	@Test
	public void aSentCodeResetsThePasswordAndTheNewOneLogsIn() {
		CodeActivity code = openCode();
		type(code, R.id.username_tv, MOBILE);
		// The code field is filled only after the send toast has been awaited, so the send has
		// completed before server.lastSmsCode is read for MOBILE.
		click(code, R.id.btn_send_sms);
		waitForToast("验证码发送成功！");
		type(code, R.id.auth_code_tv, server.lastSmsCode(MOBILE));
		type(code, R.id.new_password_tv, "654321");
		type(code, R.id.ensure_password_tv, "654321");
		click(code, R.id.submit_bt);
		waitForToast("重置密码成功");

		// A successful reset must start LoginActivity, and startNext takes that started screen so
		// the new password can be tried on it.
		LoginActivity login = startNext(code, LoginActivity.class);
		typeAndLogin(login, ACCOUNT, "654321");
		// Login answers asynchronously, so the test polls until some activity has been started
		// before startNext checks that it is HomeActivity.
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		startNext(login, HomeActivity.class);
	}

	@Test
	public void aMalformedPhoneAndAWrongCodeAreRefused() {
		CodeActivity code = openCode();
		type(code, R.id.username_tv, "1380000");
		click(code, R.id.btn_send_sms);
		// Asserted straight after the click with no waiting, so the phone format is expected to be
		// checked on the client.
		assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());

		type(code, R.id.username_tv, MOBILE);
		click(code, R.id.btn_send_sms);
		waitForToast("验证码发送成功！");
		String sent = server.lastSmsCode(MOBILE);
		// Picks a six-digit code that cannot match the one sent: if the sent code is 000000 it
		// types 111111, otherwise it types 000000.
		type(code, R.id.auth_code_tv, sent.equals("000000") ? "111111" : "000000");
		type(code, R.id.new_password_tv, "654321");
		type(code, R.id.ensure_password_tv, "654321");
		click(code, R.id.submit_bt);
		waitForToast("验证码错误");
		// A refused code must leave the user on this screen, with no activity started.
		assertNull(shadowOf(code).getNextStartedActivity());
	}

	@Test
	public void aNewPasswordWithChineseIsRefused() {
		CodeActivity code = openCode();
		type(code, R.id.username_tv, MOBILE);
		// No code was ever sent; the assertion right after the click expects the password format
		// check to fire first.
		type(code, R.id.auth_code_tv, "123456");
		type(code, R.id.new_password_tv, "密码abc123");
		type(code, R.id.ensure_password_tv, "密码abc123");
		click(code, R.id.submit_bt);
		assertEquals("新密码格式不正确", ShadowToast.getTextOfLatestToast());
	}
}
