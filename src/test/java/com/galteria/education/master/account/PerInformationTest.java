/*
 * Tests PerInformationActivity opened from SettingActivity. open clicks the entry, takes the
 * started screen and waits until the account field shows ACCOUNT, which marks the profile as
 * loaded. The main test edits phone, mail, gender, birthday and photo, saves, and reopens the
 * screen from the same SettingActivity to see each value come back. It then requests master/info
 * through post to check the saved photo URL. Other tests check that a bad email keeps the screen
 * open and that an edited name is saved.
 */
package com.galteria.education.master.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.mymessage.PerInformationActivity;
import com.galteria.education.master.ui.mymessage.SettingActivity;
import com.galteria.education.master.utils.record.ShareData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Personal data (from SettingActivity): shown from master/info, saved with master/edit/profile. */
public class PerInformationTest extends AccountTestCase {

	private PerInformationActivity open(SettingActivity setting) {
		click(setting, R.id.tv_per_information);
		PerInformationActivity info = startNext(setting, PerInformationActivity.class);
		// The account field is filled only once the profile has loaded, so waiting for it keeps
		// later reads from seeing empty fields.
		waitUntil(() -> text(info, R.id.tv_account).equals(ACCOUNT));
		return info;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void changedDataAndPhotoAreSavedAndShownAgain() throws Exception {
		SettingActivity setting = openSetting(login());
		PerInformationActivity info = open(setting);
		assertEquals("13800000000", text(info, R.id.et_phone));
		assertEquals("男", text(info, R.id.tv_gender));

		((EditText) info.findViewById(R.id.et_phone)).setText("13900000099");
		((EditText) info.findViewById(R.id.et_mail)).setText("wang@school.example.com");
		click(info, R.id.tv_gender);
		// Item 1 of the gender dialog is expected to read 女 when the screen is reopened.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		click(info, R.id.tv_birthday);
		// The picked date is expected back as 1973-06-01 after reopening.
		pickInPopup("确定", 1973, 6, 1);
		click(info, R.id.iv_photo);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		// Writes the PNG signature bytes, so the upload carries a .png file.
		Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
		// Answers the picker that the photo click started with RESULT_OK and the file's URI, as a
		// picker that returns a chosen image would.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		click(info, R.id.tv_save);
		waitForToast("保存成功");
		// A successful save finishes the screen.
		assertTrue(info.isFinishing());

		PerInformationActivity again = open(setting);
		assertEquals("13900000099", text(again, R.id.et_phone));
		assertEquals("wang@school.example.com", text(again, R.id.et_mail));
		assertEquals("女", text(again, R.id.tv_gender));
		assertEquals("1973-06-01", text(again, R.id.tv_birthday));
		// The photo is not shown as text, so its saved URL is read from the data object of the
		// server's master/info answer.
		String photoUrl = JSON.parseObject(JSON.parseObject(post("master/info", "{}", ShareData.getToken(),
				ShareData.getSigncode())).getString("data")).getString("photo");
		// The URL is passed as the message, so a failed check shows it.
		assertTrue(photoUrl, photoUrl.endsWith(".png"));
	}

	@Test
	public void aMalformedEmailIsRefused() {
		PerInformationActivity info = open(openSetting(login()));
		((EditText) info.findViewById(R.id.et_mail)).setText("wang.school.example.com");
		click(info, R.id.tv_save);
		// Asserted with no waiting after the click: the mail format is checked on the client, and
		// the screen stays open.
		assertEquals("邮件格式不正确！", ShadowToast.getTextOfLatestToast());
		assertFalse(info.isFinishing());
	}

	@Test
	public void anEditedRealNameIsSaved() {
		SettingActivity setting = openSetting(login());
		PerInformationActivity info = open(setting);
		((EditText) info.findViewById(R.id.et_name)).setText("王建华");
		click(info, R.id.tv_save);
		waitForToast("保存成功");
		// Reopens the screen from the same settings screen and reads the name field again.
		assertEquals("王建华", text(open(setting), R.id.et_name));
	}
}
