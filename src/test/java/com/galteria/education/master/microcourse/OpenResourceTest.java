/*
 * These tests drive the resource screens as a user does, by tapping rows and popup entries, and
 * then check four things: the Intents those screens start, the toasts they show, the files left
 * under Constant.SDCARD_EDU and the rows in the local database. The @Before method empties that
 * directory, so no downloaded file carries over between tests. downloadTwoCourses is the shared
 * setup for the download tests. It leaves two course files on disk and sets home, which the picker
 * test reuses for the course tab. open combines the row tap, the 打开 entry and the capture of
 * whichever Intent was started.
 */
package com.galteria.education.master.microcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.config.Constant;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.PlayAudioActivity;
import com.galteria.education.master.ui.ScanDocumentActivity;
import com.galteria.education.master.ui.microcourse.activity.ReleaseCourseActivity;
import com.galteria.education.master.ui.microcourse.activity.SearchActivity;
import com.galteria.education.master.ui.microcourse.activity.SearchCourseActivity;
import com.galteria.education.master.ui.mymessage.myresource.MyDownloadListActivity;
import com.galteria.education.master.ui.mymessage.myresource.MyResourceActivity;
import com.galteria.education.master.utils.greendao.DBManager;
import com.galteria.education.master.utils.net.model.ResouceModel;
import com.galteria.education.master.utils.play.PlayVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** Opening and playing resources; my downloads and the download picker of the release screens. */
public class OpenResourceTest extends CourseTestCase {

	/**
	 * Set by login, openCourseTab or downloadTwoCourses; openMyResources reads it, so each test
	 * must assign it before opening the resource list.
	 */
	private HomeActivity home;

	@Before
	public void noDownloadsYet() {
		// listFiles gives null when the directory is absent or unreadable, and the loop condition
		// then runs no pass; only the direct entries are deleted, and File.delete leaves a
		// non-empty subdirectory in place.
		File[] files = new File(Constant.SDCARD_EDU).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	private MyResourceActivity openMyResources() {
		MyResourceActivity resources = openMeEntry(home, R.id.my_resource, MyResourceActivity.class);
		// The rows arrive asynchronously, and tapping by name before the list fills would find no
		// row.
		waitUntil(() -> !names(list(resources)).isEmpty());
		return resources;
	}

	/** Uploads a resource of the type with the local path the release screen sends. */
	private void uploaded(final String name, int type, File file, String localPath, final AtomicInteger stored) {
		// The test waits on stored until it equals the number of uploads made, so every uploaded
		// row exists before the list is opened.
		new ResouceModel().releaseResourceWithLocalPath(name, type, Collections.singletonList(file), localPath,
				counting(stored));
	}

	private Intent open(MyResourceActivity resources, String row) {
		// The tap opens a popup whose 打开 entry makes the screen decide how to open the resource by
		// its kind and path.
		tapRow(list(resources), row);
		clickInPopup("打开");
		// getNextStartedActivity removes the Intent it returns, so each open call sees only what
		// its own tap started; a screen may start through the application context instead, hence
		// the fallback.
		Intent intent = shadowOf(resources).getNextStartedActivity();
		return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void openPlaysEachKindOfResource() throws Exception {
		home = login();
		File song = deviceFile("song.mp3");
		File notes = deviceFile("notes.doc");
		AtomicInteger stored = new AtomicInteger();
		uploaded("儿歌", 2, song, song.getPath(), stored);
		uploaded("笔记", 3, notes, notes.getPath(), stored);
		// This upload passes an empty local path, so opening it below goes by the server copy, and
		// the checked URI ends in .swf.
		uploaded("动画", 1, deviceFile("show.swf"), "", stored);
		// A .txt has no viewer in the resource screen, which the 未知文件格式！ toast further down
		// confirms.
		uploaded("纯文本", 3, deviceFile("plain.txt"), deviceFile("plain.txt").getPath(), stored);
		// Four uploads, so four counted callbacks must arrive before the list can show them all.
		waitUntil(() -> stored.get() == 4);
		MyResourceActivity resources = openMyResources();

		// 手指游戏 is not uploaded in this test, so it comes from the data the server starts with; its
		// Intent carries the server URL of course-4.mp4 rather than a device path.
		Intent video = open(resources, "手指游戏");
		assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("videoUrl").endsWith("/files/course-4.mp4"));

		Intent audio = open(resources, "儿歌");
		assertEquals(PlayAudioActivity.class.getName(), audio.getComponent().getClassName());
		// An audio with a local path is played from that path, unchanged.
		assertEquals(song.getPath(), audio.getStringExtra("playPath"));

		Intent local = open(resources, "笔记");
		// A local document goes to an ACTION_VIEW Intent carrying the MIME type for .doc and a
		// file URI of the device path.
		assertEquals(Intent.ACTION_VIEW, local.getAction());
		assertEquals("application/msword", local.getType());
		assertEquals(notes.getPath(), local.getData().getPath());

		Intent swf = open(resources, "动画");
		assertEquals("application/x-shockwave-flash", swf.getType());
		assertTrue(swf.getData().toString().endsWith(".swf"));

		// Nothing is started for this row, so open is not used; only the toast is checked.
		tapRow(list(resources), "纯文本");
		clickInPopup("打开");
		waitForToast("未知文件格式！");

		// a document on the server is fetched, then handed to the viewer
		Intent net = open(resources, "安全教育讲义");
		assertTrue(net.getStringExtra("url").endsWith("/files/course-3.doc"));
		assertEquals(ScanDocumentActivity.class.getName(), net.getComponent().getClassName());
		// The viewer Intent comes only after ScanDocumentActivity has downloaded the file, so the
		// activity is built with the captured Intent and its download is awaited.
		final ScanDocumentActivity scan = Robolectric.buildActivity(ScanDocumentActivity.class, net).setup().get();
		// peekNextStartedActivity leaves the Intent in place for the getNextStartedActivity call
		// on the next line.
		waitUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
		Intent viewer = shadowOf(scan).getNextStartedActivity();
		assertEquals("application/msword", viewer.getType());
		// The download lands in Constant.SDCARD_EDU under the file name of the URL, course-3.doc,
		// and the next line checks it is not empty.
		assertEquals(Constant.SDCARD_EDU + "course-3.doc", viewer.getData().getPath());
		assertTrue(new File(Constant.SDCARD_EDU + "course-3.doc").length() > 0);
	}

	/** From the course search: 下载 of a video and an audio, as a user keeps a course. */
	private void downloadTwoCourses() {
		home = openCourseTab();
		// The course tab's search icon opens the filter screen, whose own search icon then opens
		// the result list.
		courseTab(home).findViewById(R.id.iv_search).performClick();
		SearchActivity filters = startForResult(home, SearchActivity.class);
		filters.findViewById(R.id.iv_search).performClick();
		final SearchCourseActivity search = startNext(filters, SearchCourseActivity.class);
		// The server holds three courses, and two of them are downloaded below.
		waitUntil(() -> names(list(search)).size() == 3);
		for (String name : new String[] {"认识颜色", "儿歌欣赏"}) {
			// Without the reset, the 下载完成 toast of the first download would satisfy the wait for
			// the second.
			ShadowToast.reset();
			tapRow(list(search), name);
			clickInPopup("下载");
			waitForToast("下载完成");
		}
	}

	@Test
	public void myDownloadsListOpenAndDeleteTheLocalCopies() {
		downloadTwoCourses();

		final MyResourceActivity resources = openMyResources();
		clickText(resources.findViewById(R.id.itemRv), "我的下载");
		// Both downloads are listed in the order shown, each read from the local database.
		assertEquals(listOf("认识颜色", "儿歌欣赏"), names(list(resources)));
		// The row view the adapter builds at position 1 must show the local path course-1.mp4.
		assertTrue(findText(list(resources).getAdapter().getView(1, null, list(resources)), Constant.SDCARD_EDU
				+ "course-1.mp4"));

		tapRow(list(resources), "认识颜色");
		clickInPopup("打开");
		// A downloaded course plays from its local file, not from the server URL.
		Intent video = startNext(resources, PlayVideoActivity.class).getIntent();
		assertEquals(Constant.SDCARD_EDU + "course-1.mp4", video.getStringExtra("videoUrl"));

		tapRow(list(resources), "儿歌欣赏");
		clickInPopup("删除");
		// The delete entry asks for confirmation first; the positive button carries it out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功");
		assertEquals(listOf("认识颜色"), names(list(resources)));
		// The delete removes the local file as well as the list row and the database row, leaving
		// one course in DBManager.
		assertFalse(new File(Constant.SDCARD_EDU + "course-2.mp3").exists());
		assertEquals(1, DBManager.getInstance(resources).queryCourseList().size());
	}

	@Test
	public void theDownloadPickerReturnsAFileAndDropsRowsWithoutOne() {
		downloadTwoCourses();
		// One of the two database rows now has no file, the case the picker must drop.
		assertTrue(new File(Constant.SDCARD_EDU + "course-2.mp3").delete());

		courseTab(home).findViewById(R.id.newsfeedpublish_add).performClick();
		ReleaseCourseActivity release = startForResult(home, ReleaseCourseActivity.class);
		release.findViewById(R.id.tv_type).performClick();
		pick("视频");
		release.findViewById(R.id.tv_file).performClick();
		clickInPopup("选择已下载视频");
		MyDownloadListActivity picker = startForResult(release, MyDownloadListActivity.class);
		ListView rows = list(picker);
		// Subtracting 2 from the count excludes the adapter positions that are not downloads;
		// exactly one download is offered.
		assertEquals(1, rows.getAdapter().getCount() - 2);
		View row = rows.getAdapter().getView(1, null, rows);
		assertTrue(findText(row, "认识颜色"));
		// The click picks the course and the picker finishes at once with its result.
		rows.performItemClick(row, 1, 1);
		assertTrue(picker.isFinishing());
		// returnResult hands the picker's result to the release screen, which then shows the
		// picked file's name.
		returnResult(release, picker);
		assertEquals("course-1.mp4", ((TextView) release.findViewById(R.id.tv_file)).getText().toString());

		// the audio whose file is gone left the local database
		assertEquals(1, DBManager.getInstance(picker).queryCourseList().size());
	}

	@Test
	public void leavingTheAudioScreenRightAfterAPauseDoesNotCrash() throws Exception {
		File song = deviceFile("song.mp3");
		// ShadowMediaPlayer needs media info for the data source before the player can prepare it;
		// this sets a duration of 60000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ActivityController<PlayAudioActivity> play = Robolectric.buildActivity(PlayAudioActivity.class,
				new Intent().putExtra("playPath", song.getPath())).setup();
		View button = play.get().findViewById(R.id.button);
		// The button background switches to ic_a_pause once playback has started, so the pause
		// click below hits a playing player.
		waitUntil(() -> shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.ic_a_pause);
		button.performClick();
		// The screen is torn down straight after the pause, with no wait between.
		play.pause().stop().destroy();
		// The test has no assertion, so only an exception can fail it; this last wait gives any
		// work posted during teardown a chance to throw.
		waitUntil(() -> true);
	}

	@Test
	public void aDownloadWhoseFileIsGoneIsDeletedFromTheList() {
		downloadTwoCourses();
		// Removing the file behind the audio checks that deleting a download still succeeds when
		// its file is already gone.
		assertTrue(new File(Constant.SDCARD_EDU + "course-2.mp3").delete());
		final MyResourceActivity resources = openMyResources();
		clickText(resources.findViewById(R.id.itemRv), "我的下载");
		tapRow(list(resources), "儿歌欣赏");
		clickInPopup("删除");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功");
		assertEquals(listOf("认识颜色"), names(list(resources)));
	}
}
