/*
 * Checks that server answers reporting a login made elsewhere, or an expired login, send the user
 * back to LoginActivity with the account prefilled. One test logs in a second time through post,
 * outside the app, and then opens settings. The other tests use expireLogins, which restarts the
 * test server on the same port and drops all logins, and then trigger a photo upload or open
 * MailListActivity. Each test waits until the screen starts an activity and hands it to
 * assertLoginWithAccount.
 */
package com.galteria.education.master.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.LoginActivity;
import com.galteria.education.master.ui.mymessage.PerInformationActivity;
import com.galteria.education.master.ui.mymessage.SettingActivity;
import com.galteria.education.master.ui.school.masteremail.MailListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import replacement.server.ReplacementServer;

/** Forced re-login: 2002 (logged in elsewhere) and 2000 (login expired) return to LoginActivity. */
public class ReLoginTest extends AccountTestCase {

	/** Other requests answered 2002 or 2000 may toast after it: the toast is looked for among all shown. */
	private void assertLoginWithAccount(Activity from, String toast) {
		// startNext requires LoginActivity to be the activity that from started.
		LoginActivity login = startNext(from, LoginActivity.class);
		assertTrue(toast, ShadowToast.showedToast(toast));
		assertEquals(ACCOUNT, ((EditText) login.findViewById(R.id.et_username)).getText().toString());
	}

	/** The server forgets every login, as at a restart. */
	private void expireLogins() throws Exception {
		// The port is reused, so the app, still pointed at it, reaches the new server.
		int port = server.port();
		server.stop();
		server = ReplacementServer.start(port);
	}

	@Test
	public void aLoginElsewhereSendsTheUserBackToLogin() throws Exception {
		HomeActivity home = login();
		// A second login made outside the app, with LoginActivity.md5(PASSWORD) as the password,
		// makes the app's own session the one that is superseded.
		post("master/login", "{\"account\":\"" + ACCOUNT + "\",\"password\":\"" + LoginActivity.md5(PASSWORD) + "\"}", "", "");
		SettingActivity setting = openSetting(home);
		// Opening settings sends a request, and its refused answer starts LoginActivity
		// asynchronously.
		waitUntil(() -> shadowOf(setting).peekNextStartedActivity() != null);
		assertLoginWithAccount(setting, "您的账号在其他设备登陆，请重新登陆");
	}

	@Test
	public void anExpiredLoginOnAnUploadSendsTheUserBackToLogin() throws Exception {
		SettingActivity setting = openSetting(login());
		click(setting, R.id.tv_per_information);
		PerInformationActivity info = startNext(setting, PerInformationActivity.class);
		// Waits for the profile to load before the logins are expired, so the upload on save is
		// the request that meets the expired login.
		waitUntil(() -> ((EditText) info.findViewById(R.id.et_phone)).getText().length() > 0);
		expireLogins();
		click(info, R.id.iv_photo);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		click(info, R.id.tv_save);
		waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
		// The upload's expired answer is expected to show the same toast as a login made
		// elsewhere.
		assertLoginWithAccount(info, "您的账号在其他设备登陆，请重新登陆");
	}

	@Test
	public void anExpiredLoginWhereTheCallbackKeepsItsOwnErrorSendsTheUserBackToLogin() throws Exception {
		login();
		expireLogins();
		// MailListActivity is built directly, and the load during its setup meets the expired
		// login.
		MailListActivity mails = Robolectric.buildActivity(MailListActivity.class).setup().get();
		waitUntil(() -> shadowOf(mails).peekNextStartedActivity() != null);
		// The toast differs here, because this callback shows its own error text.
		assertLoginWithAccount(mails, "token失效，请重新登录");
	}
}
