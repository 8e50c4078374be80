/*
 * These tests cover the 校园通知 screens. SchoolNewsActivity lists notices, and its publish button,
 * per-row edit button and per-row delete button lead to SchoolNoticeAddActivity,
 * SchoolNoticeEditActivity and a confirm dialog. An item click opens SchoolNewsDetailsActivity.
 * The static helpers answer the pickers, microphone key and video recorder that the add and edit
 * screens use: they return a file to the Intent started for a result and register durations and
 * frames with the Robolectric shadows so the app can read them. MailboxTest reuses notices and
 * row; fetch reads an attachment back from the server so it can be compared with the bytes sent.
 */
package com.galteria.education.master.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNewsActivity;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNewsDetailsActivity;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNoticeAddActivity;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNoticeEditActivity;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.view.XListView;
import com.record2mp3.AudioRecorder2Mp3Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

/** 校园通知: list, add with a picture, a recording and a video, details, edit, delete, refusals. */
public class SchoolNoticeTest extends SchoolTabCase {

	/**
	 * The fixed bytes written into every picture handed back by attachPicture.
	 */
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4XmNIW/UOAAN4Af9l5iofAAAAAElFTkSuQmCC");

	@Test
	public void addsANoticeWithAttachmentsWhichHeadsTheListAndShowsThem() throws Exception {
		SchoolNewsActivity list = openEntry("校园通知", SchoolNewsActivity.class);
		final XListView rows = (XListView) list.findViewById(R.id.list);
		// The list starts with one notice, 端午节放假通知; rowTitle returns an empty string until it
		// loads.
		waitUntil(() -> rowTitle(rows, 0).equals("端午节放假通知"));

		list.findViewById(R.id.tv_publish).performClick();
		SchoolNoticeAddActivity add = startNext(list, SchoolNoticeAddActivity.class);
		((EditText) add.findViewById(R.id.title)).setText("运动会通知");
		((EditText) add.findViewById(R.id.content)).setText("下周五举行亲子运动会。");
		attachPicture(add, R.id.sna_addpic);
		// The screen's recorder is passed in so record can write into the mp3 path that recorder
		// reports.
		record(add, add.audioRecorder2Mp3Util);
		attachVideo(add, "5000");

		add.findViewById(R.id.sna_submit).performClick();
		waitForToast("发送成功");
		// The add screen sets RESULT_OK, but the list learns of it only through the receiveResult
		// call below.
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		shadowOf(list).receiveResult(new Intent(list, SchoolNoticeAddActivity.class), Activity.RESULT_OK,
				shadowOf(add).getResultIntent());
		waitUntil(() -> rowTitle(rows, 0).equals("运动会通知"));

		// Position 1 is row 0, one past the header, so this opens the new notice.
		rows.performItemClick(null, 1, 1);
		final SchoolNewsDetailsActivity detail = startNext(list, SchoolNewsDetailsActivity.class);
		final TextView title = (TextView) detail.findViewById(R.id.tv_news_title);
		waitUntil(() -> title.getText().toString().equals("运动会通知"));
		assertEquals("下周五举行亲子运动会。", ((TextView) detail.findViewById(R.id.tv_news_content)).getText().toString());
		// The one picture attached shows as one image view in the detail.
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.ll_news_images)).getChildCount());
		// the recording and the video are the files sent, served back by the server
		detail.findViewById(R.id.tv_news_audio).performClick();
		// playPath is a URL on the server, and fetching it returns exactly the text record wrote,
		// so the upload carried the recorded file.
		assertEquals("recorded voice", fetch(shadowOf(detail).getNextStartedActivity().getStringExtra("playPath")));
		detail.findViewById(R.id.rl_news_video).performClick();
		assertEquals("video frames", fetch(shadowOf(detail).getNextStartedActivity().getStringExtra("videoUrl")));
	}

	@Test
	public void editsTheTextDropsTheAttachmentAndDeletesANotice() {
		SchoolNewsActivity list = openEntry("校园通知", SchoolNewsActivity.class);
		final XListView rows = (XListView) list.findViewById(R.id.list);
		waitUntil(() -> rowTitle(rows, 0).equals("端午节放假通知"));

		row(rows, 0).findViewById(R.id.notice_edit).performClick();
		final SchoolNoticeEditActivity edit = startNext(list, SchoolNoticeEditActivity.class);
		final EditText content = (EditText) edit.findViewById(R.id.tv_school_news_details_content);
		waitUntil(() -> content.getText().toString().equals("端午节放假三天，请家长做好安排。"));
		final RecyclerView images = (RecyclerView) edit.findViewById(R.id.rv_school_news_details_images);
		// Waits for two items and for the first holder to be laid out;
		// findViewHolderForAdapterPosition gives null before layout.
		waitUntil(() -> images.getAdapter().getItemCount() == 2 && images.findViewHolderForAdapterPosition(0) != null);
		// After this delete and the save, the detail below shows no picture.
		images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_del).performClick();
		content.setText("端午节放假三天，6月2日返校。");
		edit.findViewById(R.id.sna_submit).performClick();
		waitForToast("修改成功");
		shadowOf(list).receiveResult(new Intent(list, SchoolNoticeEditActivity.class), Activity.RESULT_OK,
				shadowOf(edit).getResultIntent());
		// The title is unchanged, so the wait confirms the list reloaded after the result.
		waitUntil(() -> rowTitle(rows, 0).equals("端午节放假通知"));

		rows.performItemClick(null, 1, 1);
		final SchoolNewsDetailsActivity detail = startNext(list, SchoolNewsDetailsActivity.class);
		final TextView text = (TextView) detail.findViewById(R.id.tv_news_content);
		waitUntil(() -> text.getText().toString().equals("端午节放假三天，6月2日返校。"));
		assertEquals(0, ((LinearLayout) detail.findViewById(R.id.ll_news_images)).getChildCount());

		row(rows, 0).findViewById(R.id.notice_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
		waitForToast("删除成功");
		// The list held only the notice the server starts with, so it ends empty.
		waitUntil(() -> notices(rows).getCount() == 0);
	}

	@Test
	public void anEditGetsARecordingAndThenARecordedVideo() throws Exception {
		SchoolNewsActivity list = openEntry("校园通知", SchoolNewsActivity.class);
		final XListView rows = (XListView) list.findViewById(R.id.list);
		waitUntil(() -> rowTitle(rows, 0).equals("端午节放假通知"));
		row(rows, 0).findViewById(R.id.notice_edit).performClick();
		SchoolNoticeEditActivity edit = startNext(list, SchoolNoticeEditActivity.class);
		// Recording starts only once the edit screen's loading dialog has closed.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		record(edit, edit.audioRecorder2Mp3Util);
		edit.findViewById(R.id.sna_recvideo_range).performClick();
		// 录制视频 starts a recorder for a result, which recordVideo answers.
		clickText(latestPopup().getContentView(), "录制视频");
		recordVideo(edit);
		edit.findViewById(R.id.sna_submit).performClick();
		waitForToast("修改成功");

		rows.performItemClick(null, 1, 1);
		final SchoolNewsDetailsActivity detail = startNext(list, SchoolNewsDetailsActivity.class);
		// The audio button becomes visible only once the details have loaded.
		waitUntil(() -> detail.findViewById(R.id.tv_news_audio).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.tv_news_audio).performClick();
		assertEquals("recorded voice", fetch(shadowOf(detail).getNextStartedActivity().getStringExtra("playPath")));
		detail.findViewById(R.id.rl_news_video).performClick();
		assertEquals("video frames", fetch(shadowOf(detail).getNextStartedActivity().getStringExtra("videoUrl")));
	}

	@Test
	public void afterADeleteTheRestAreStillPaged() {
		// Eleven written plus the one the server starts with make twelve, more than a page of ten.
		final AtomicInteger written = writeNotices(1, 11);
		waitUntil(() -> written.get() == 11);
		SchoolNewsActivity list = openEntry("校园通知", SchoolNewsActivity.class);
		final XListView rows = (XListView) list.findViewById(R.id.list);
		waitUntil(() -> rows.getAdapter() != null && notices(rows).getCount() == 10);
		rows.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> notices(rows).getCount() == 12);

		row(rows, 0).findViewById(R.id.notice_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
		waitForToast("删除成功");
		// After the delete the list reloads from its first page, ten rows, and the footer then
		// brings the eleventh.
		waitUntil(() -> notices(rows).getCount() == 10);
		rows.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> notices(rows).getCount() == 11);
	}

	@Test
	public void aNoticeWithoutTitleOrTextIsRefused() {
		SchoolNewsActivity list = openEntry("校园通知", SchoolNewsActivity.class);
		list.findViewById(R.id.tv_publish).performClick();
		SchoolNoticeAddActivity add = startNext(list, SchoolNoticeAddActivity.class);
		add.findViewById(R.id.sna_submit).performClick();
		waitForToast("标题不能为空");
		((EditText) add.findViewById(R.id.title)).setText("运动会通知");
		add.findViewById(R.id.sna_submit).performClick();
		waitForToast("内容不能为空");
		assertNull(shadowOf(add).getResultIntent());
	}

	/** Writes notices of the type as the principal, as the older web-service screens write them. */
	static AtomicInteger writeNotices(int type, int count) {
		// Requests are not awaited here; the caller waits until the returned counter reaches
		// count.
		AtomicInteger written = new AtomicInteger();
		for (int i = 1; i <= count; i++) {
			BaseWebservice.request(RuntimeEnvironment.getApplication(), "NoticeServiceImpl", "addJOBNoticeLog",
					new Object[] {ACCOUNT, type, 1, "", "通知" + i, "内容" + i, 1, 1, "", ""}, (r, state) -> written.incrementAndGet());
		}
		return written;
	}

	/** Clicks the picture button and hands back one picked picture, as the picker does. */
	static File attachPicture(Activity a, int button) throws Exception {
		a.findViewById(button).performClick();
		// The Intent the button started for a result is answered below as the picker would answer
		// it.
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		// A temp file deleted on JVM exit, filled with PNG.
		File picture = File.createTempFile("picked", ".png");
		picture.deleteOnExit();
		Files.write(picture.toPath(), PNG);
		ArrayList<String> paths = new ArrayList<>();
		paths.add(picture.getPath());
		// The picture comes back as a one-path list under select_result.
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
		return picture;
	}

	/** Holds the record button, the microphone fills the recorder's file, and lets go. */
	static void record(Activity a, AudioRecorder2Mp3Util recorder) throws Exception {
		View key = a.findViewById(R.id.sna_recode);
		// Both events share a down time, and the release comes 3000 ms later, matching the
		// registered duration.
		long t = SystemClock.uptimeMillis();
		key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The recorder's mp3 path is read after the press, and the bytes fetch later compares are
		// written there.
		String path = recorder.getMp3Path();
		Files.write(new File(path).toPath(), "recorded voice".getBytes("UTF-8"));
		// Without this media info the player could not prepare the recording.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
		key.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 0, 0, 0));
		// A finished recording shows the play range.
		assertEquals(View.VISIBLE, a.findViewById(R.id.sna_playrange).getVisibility());
	}

	/** Clicks the video button and hands back an mp4 of the length in ms, as the system's file picker does. */
	static File attachVideo(Activity a, String ms) throws Exception {
		a.findViewById(R.id.sna_addvideo_range).performClick();
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		File video = video(ms);
		// The video goes back as a file URI in the result's data.
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
		return video;
	}

	/** Hands back a 5 s mp4 from the video recorder the activity started. */
	static void recordVideo(Activity a) throws Exception {
		Intent recorder = shadowOf(a).getNextStartedActivityForResult().intent;
		// The recorder's answer carries the path under videofile, not as the result's data.
		shadowOf(a).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("videofile", video("5000").getPath()));
	}

	static File video(String ms) throws Exception {
		File video = File.createTempFile("picked", ".mp4");
		video.deleteOnExit();
		Files.write(video.toPath(), "video frames".getBytes("UTF-8"));
		// The duration is registered as the string ms, under METADATA_KEY_DURATION.
		ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
		// An 8x8 frame at time 1 gives the app a bitmap to read from the video.
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		return video;
	}

	static String fetch(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// Reading stops once read returns 0 or -1; the bytes are decoded as UTF-8.
			for (int n; (n = in.read(b)) > 0; ) {
				out.write(b, 0, n);
			}
			return out.toString("UTF-8");
		}
	}

	static BaseAdapter notices(XListView rows) {
		// The cast fails if the list has no adapter yet, so callers first check getAdapter for
		// null.
		return (BaseAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
	}

	static View row(XListView rows, int i) {
		// A fresh view from a null convertView reflects the adapter's data at call time, not what
		// is on screen.
		return notices(rows).getView(i, null, rows);
	}

	static String rowTitle(XListView rows, int i) {
		// Returns an empty string while there is no adapter or no row i, so a waitUntil can poll
		// without throwing.
		if (rows.getAdapter() == null || notices(rows).getCount() <= i) {
			return "";
		}
		return ((TextView) row(rows, i).findViewById(R.id.tv_school_news_title)).getText().toString();
	}
}
