/*
 * Covers the class-space feed and its post composer under Robolectric. The tests page the feed,
 * post pictures, a voice clip or a video, open the picture viewer and its share popup, check that
 * the class choice carries over to the next post, and check the refusals. Each test calls
 * openSpace first, because it sets the shared screen and list fields used by post, startPost and
 * submit. A post always goes startPost, attach, submit. submit waits for the success toast,
 * returns to the feed and waits until the post heads it. Playback relies on ShadowMediaPlayer, so
 * each path or URL a player will open is registered with addMediaInfo first.
 */
package com.galteria.education.master.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.ClassesSpcItem;
import com.galteria.education.master.ui.classes.space.ClassesSpaceActivity;
import com.galteria.education.master.ui.classes.space.DetailPicActivity;
import com.galteria.education.master.ui.classes.space.PushNewsActivity;
import com.galteria.education.master.utils.play.PlayVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Class space: the class's posts, posting pictures, voice and video, viewing and sharing. */
public class SpaceTest extends ClassesTestCase {

	/**
	 * Set by openSpace and shared by the helpers below.
	 */
	private ClassesSpaceActivity screen;
	private ListView list;

	private void openSpace() {
		screen = openEntry(2, ClassesSpaceActivity.class);
		list = (ListView) screen.findViewById(R.id.list);
		// Waits for more than two adapter rows before any test reads posts.
		waitUntil(() -> list.getAdapter().getCount() > 2);
	}

	/**
	 * Adapter row 0 is not a post, so post i is row i + 1. post(0) is row 1, the head of the feed.
	 */
	private ClassesSpcItem post(int i) {
		return (ClassesSpcItem) list.getAdapter().getItem(i + 1);
	}

	private PushNewsActivity startPost(String text) {
		screen.findViewById(R.id.tv_push_information).performClick();
		PushNewsActivity push = startNext(screen, PushNewsActivity.class);
		((EditText) push.findViewById(R.id.et_content)).setText(text);
		return push;
	}

	/** Submits the post and comes back to the list, which then shows it first. */
	private void submit(PushNewsActivity push, final String text) {
		push.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("发布成功");
		// A successful post closes the composer before returnTo brings the feed back.
		assertTrue(push.isFinishing());
		returnTo(screen, push);
		waitUntil(() -> post(0).text.equals(text));
	}

	@Test
	public void postsPagedAndAPostWithTwoPicturesHeadsTheList() throws Exception {
		openSpace();
		assertEquals("今天我们学习了剪纸。", post(0).text);
		// The seeded feed fits on one page, so asking for more gives the no-more-data toast.
		screen.onLoadMore();
		waitForToast("没有更多数据");

		PushNewsActivity push = startPost("春游照片");
		push.findViewById(R.id.tv_upload_img).performClick();
		popupView(R.id.tv_choose_pic).performClick();
		// The two picked images become the post's two attachments, checked below.
		pick(push, tempImage("one"), tempImage("two"));
		submit(push, "春游照片");
		assertEquals(2, post(0).attachList.size());
		assertEquals("今天我们学习了剪纸。", post(1).text);

		// the second picture opens full size; sharing it reaches the share stand-in
		ViewGroup pics = (ViewGroup) row(list, 1).findViewById(R.id.imageRv);
		assertEquals(2, pics.getChildCount());
		pics.getChildAt(1).performClick();
		DetailPicActivity pic = startNext(screen, DetailPicActivity.class);
		// The viewer opens at the tapped picture: child 1 gives pager page 1.
		assertEquals(1, ((ViewPager) pic.findViewById(R.id.viewPager)).getCurrentItem());
		pic.findViewById(R.id.iv_share).performClick();
		PopupWindow share = latestPopup();
		assertTrue(share.isShowing());
		share.getContentView().findViewById(R.id.weixin_share).performClick();
		waitUntil(() -> true);
		// Tapping a share target dismisses the popup.
		assertFalse(share.isShowing());
	}

	@Test
	public void aPostToAnotherClassShowsThatClassFromThenOn() throws Exception {
		openSpace();
		PushNewsActivity push = startPost("中一班手工");
		push.findViewById(R.id.tv_class).performClick();
		// Confirms the second class in the popup.
		pickInPopup("确定", 1);
		submit(push, "中一班手工");
		// the next post starts from the class shown
		push = startPost("");
		assertEquals("中一班", ((TextView) push.findViewById(R.id.tv_class)).getText().toString());
	}

	@Test
	public void aVoicePostPlaysInTheList() throws Exception {
		openSpace();
		PushNewsActivity push = startPost("儿歌");
		View record = push.findViewById(R.id.btn_record);
		long t = SystemClock.uptimeMillis();
		// Pressing the button starts recording, and the mp3 path is read between press and
		// release.
		record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		String path = push.audioRecorder2Mp3Util.getMp3Path();
		// Registers a 3000 ms clip for that path, so that a MediaPlayer given it can prepare under
		// Robolectric.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
		record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		// the recorder wrote the sound (Robolectric's recorder writes nothing)
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
		}
		assertEquals(View.VISIBLE, push.findViewById(R.id.ll_voice).getVisibility());
		submit(push, "儿歌");
		// The voice attachment carries type "1".
		assertEquals("1", post(0).attachList.get(0).type);

		String url = post(0).attachList.get(0).url;
		// The uploaded clip's URL is registered too, because the feed plays from that URL, not
		// from the local file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
		View row = row(list, 1);
		// The row's duration label ends in "s)".
		assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().endsWith("s)"));
		row.findViewById(R.id.voiceLl).performClick();
		waitForToast("开始播放");
	}

	@Test
	public void aVideoPostOpensThePlayer() throws Exception {
		openSpace();
		PushNewsActivity push = startPost("舞蹈");
		// the text field holds the focus (Robolectric's activity reports it only when told)
		shadowOf(push).setCurrentFocus(push.findViewById(R.id.et_content));
		push.findViewById(R.id.tv_upload_video).performClick();
		popupView(R.id.tv_choose_pic).performClick();
		File video = File.createTempFile("video", ".mp4");
		// Hands the chooser launched from the popup a RESULT_OK whose data is the temp video
		// file's URI.
		shadowOf(push).receiveResult(shadowOf(push).getNextStartedActivity(), android.app.Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(video)));
		assertEquals(View.VISIBLE, push.findViewById(R.id.rl_video).getVisibility());
		submit(push, "舞蹈");

		row(list, 1).findViewById(R.id.iv_video).performClick();
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
		// The player receives the stored attachment URL, which keeps its .mp4 ending.
		assertEquals(post(0).attachList.get(0).url, play.getStringExtra("videoUrl"));
		assertTrue(play.getStringExtra("videoUrl").endsWith(".mp4"));
	}

	@Test
	public void anEmptyPostOrTwoKindsOfAttachmentAreRefused() throws Exception {
		openSpace();
		PushNewsActivity push = startPost("");
		push.findViewById(R.id.newsfeedpublish_submit).performClick();
		// Empty text with no attachment is refused first.
		waitForToast("内容不能为空");
		push.findViewById(R.id.tv_upload_img).performClick();
		popupView(R.id.tv_choose_pic).performClick();
		pick(push, tempImage("one"));
		// Focus is set again, as in the video test, before the video button is used.
		shadowOf(push).setCurrentFocus(push.findViewById(R.id.et_content));
		push.findViewById(R.id.tv_upload_video).performClick();
		popupView(R.id.tv_choose_pic).performClick();
		shadowOf(push).receiveResult(shadowOf(push).getNextStartedActivity(), android.app.Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(File.createTempFile("video", ".mp4"))));
		push.findViewById(R.id.newsfeedpublish_submit).performClick();
		// A picture together with a video is refused with the one-kind message, and the composer
		// stays open.
		waitForToast("图片、语音、视频只能选择一种");
		assertFalse(push.isFinishing());
		screen.onRefresh();
		waitLoaded();
		// A count of 3 after a refresh shows that neither refused submit stored a post.
		assertEquals(3, list.getAdapter().getCount());
	}

	/** Records a voice, ending the touch with {@code end}, posts it and returns its address. */
	private String postVoice(String text, int end) throws Exception {
		PushNewsActivity push = startPost(text);
		View record = push.findViewById(R.id.btn_record);
		long t = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		String path = push.audioRecorder2Mp3Util.getMp3Path();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
		// end is ACTION_UP or ACTION_CANCEL, and either must leave the voice panel showing.
		record.dispatchTouchEvent(MotionEvent.obtain(t, t, end, 0, 0, 0));
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
		}
		assertEquals(View.VISIBLE, push.findViewById(R.id.ll_voice).getVisibility());
		submit(push, text);
		String url = post(0).attachList.get(0).url;
		// Registers the uploaded URL so playback from the feed can prepare.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
		return url;
	}

	@Test
	public void aNewerVoicePostInTheSameRowPlaysItsOwnClip() throws Exception {
		final List<MediaPlayer> players = new ArrayList<>();
		// Collects every MediaPlayer the app creates, so the test can find the one that plays.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		openSpace();
		postVoice("儿歌", MotionEvent.ACTION_UP);
		// Row 1 holds the first voice post, and tapping it starts that clip.
		row(list, 1).findViewById(R.id.voiceLl).performClick();
		waitForToast("开始播放");
		// a recording whose touch is cancelled is kept too
		final DataSource second = DataSource.toDataSource(postVoice("童谣", MotionEvent.ACTION_CANCEL));
		// Row 1 now holds the newer post. Tapping it must start a player on the second clip rather
		// than the first.
		row(list, 1).findViewById(R.id.voiceLl).performClick();
		// Passes once any created player is playing with the second clip's data source.
		waitUntil(() -> players.stream().anyMatch(p -> p.isPlaying() && second.equals(shadowOf(p).getDataSource())));
	}
}
