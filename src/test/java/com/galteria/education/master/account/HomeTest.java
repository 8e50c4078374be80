/*
 * Checks HomeActivity after a login: its pager holds four pages, ShareData receives the
 * principal's classes, no update dialog appears when the versions match, and the back key finishes
 * it. A second test builds HomeActivity with Robolectric, recreates it and waits until the school
 * grid again has six entries. The last test lowers the installed versionName so that an update
 * dialog is shown. It confirms the dialog, runs the started CoreService by hand, and checks the
 * downloaded file and the activity started after the download.
 */
package com.galteria.education.master.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.GridView;

import com.galteria.education.master.R;
import com.galteria.education.master.config.Constant;
import com.galteria.education.master.service.CoreService;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.utils.record.ShareData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Home: the four tabs (also when the system recreates it), the principal's classes, the version check and the back key. */
public class HomeTest extends AccountTestCase {

	@Test
	public void homeShowsItsTabsLoadsTheClassesAndTheBackKeyLeaves() {
		HomeActivity home = login();
		ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
		assertEquals(4, pager.getAdapter().getCount());
		// The classes arrive asynchronously after login, so the test polls until ShareData holds
		// both of them before reading the first.
		waitUntil(() -> ShareData.getTeacherClasses().classesList.size() == 2);
		assertEquals("大一班", ShareData.getTeacherClasses().classesList.get(0).classesName);

		// the server names the app's own version: nothing is offered
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertNotEquals("版本更新", String.valueOf(shadowOf(dialog).getTitle()));
		}

		// A single back key-down is expected to finish the activity already.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}

	@Test
	public void theTabsComeBackWhenTheSystemRecreatesHome() {
		login();
		// A fresh HomeActivity is set up after login, so recreate exercises a rebuild from saved
		// state rather than a first creation.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
		home.recreate();
		final GridView grid = (GridView) home.get().findViewById(R.id.gv_school);
		waitUntil(() -> {
			// Each poll fires the grid's pre-draw listeners, because nothing is drawn in the test
			// and code waiting for pre-draw would otherwise not run.
			grid.getViewTreeObserver().dispatchOnPreDraw();
			return grid.getAdapter() != null && grid.getAdapter().getCount() == 6;
		});
	}

	@Test
	public void anotherVersionOnTheServerIsOfferedAndDownloaded() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// Setting the installed version name to 0.9.0 makes it differ from the version the server
		// names, so the version check offers an update.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(pkg).versionName = "0.9.0";
		login();
		confirmDialog("版本更新");
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(CoreService.class.getName(), start.getComponent().getClassName());

		final File apk = new File(Constant.SD_DOWNLOAD_CACHE, "teacher_upgrade.apk");
		// Removes any earlier download so that the content check below reads the file written in
		// this run.
		apk.delete();
		// Robolectric does not run started services on its own: the Intent the dialog started is
		// used to create the service and deliver one start command.
		Robolectric.buildService(CoreService.class, start).create().startCommand(0, 1);
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The downloaded bytes must equal the content of the server's seed file.
		assertEquals("seed file app-1.0.0.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		// The activity started after the download must carry a non-empty data URI.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().isEmpty());
	}
}
