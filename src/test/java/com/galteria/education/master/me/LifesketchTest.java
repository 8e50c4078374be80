/*
 * Opens life sketches through openEntry and reads the adapter's rows from position 1. A tapped
 * picture, a row tap and the video button start other screens, read back from the shadow's started
 * intents. Voices play through MediaPlayer, which ShadowMediaPlayer collects via a create listener
 * and which is given a 5000 ms duration for the voice file. Switching class with clickClass and
 * passing an old row to getView checks that a reused row hides the parts its new entry lacks.
 */
package com.galteria.education.master.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.classes.space.DetailPicActivity;
import com.galteria.education.master.ui.mymessage.lifesketch.DetailsketchActivity;
import com.galteria.education.master.ui.mymessage.lifesketch.LifesketchActivity;
import com.galteria.education.master.utils.play.PlayVideoActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Life sketches: a class's entries with their picture, voice and video, and a child's entries. */
public class LifesketchTest extends MeTestCase {

	@Test
	public void classSketchesShowTheirPictureVoiceAndVideoAndAChildsOwn() {
		final LifesketchActivity screen = openEntry(R.id.life_sketch, LifesketchActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 1);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("张小明", ((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString());
		assertEquals("2025-05-13", ((TextView) row.findViewById(R.id.tv_create_time)).getText().toString());
		// a picture opens full size, at the tapped one
		((ViewGroup) row.findViewById(R.id.content_view)).getChildAt(1).performClick();
		Intent pic = shadowOf(screen).getNextStartedActivity();
		assertEquals(DetailPicActivity.class.getName(), pic.getComponent().getClassName());
		assertTrue(pic.getStringArrayListExtra("picUrl").get(0).endsWith("/files/sketch-1.jpg"));
		assertEquals(1, pic.getIntExtra("index", 0));

		// the child's own sketches (news/student101)
		clickRow(list, 1);
		DetailsketchActivity child = startNext(screen, DetailsketchActivity.class);
		final ListView childList = (ListView) child.findViewById(R.id.list);
		waitUntil(() -> rows(childList) == 1);
		assertTrue(findText(child.findViewById(R.id.student_name), "张小明"));

		// the second class: a voice plays, a video opens the player
		final List<MediaPlayer> players = new ArrayList<>();
		// The create listener is set before any voice is tapped, so every MediaPlayer the app
		// makes is collected here.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		String base = "http://127.0.0.1:" + server.port() + "/files/sketch-2.";
		// ShadowMediaPlayer needs media info for a data source before it can play one. The 5000 ms
		// given here is what shows as "(5s)".
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "amr"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		clickClass(screen, 1);
		waitUntil(() -> rows(list) == 1 && list.getAdapter().getView(1, null, list)
				.findViewById(R.id.voicell).getVisibility() == View.VISIBLE);
		// the picture row, reused, shows no picture
		row = list.getAdapter().getView(1, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.imagell).getVisibility());
		assertEquals("赵小军", ((TextView) row.findViewById(R.id.tv_contact_name)).getText().toString());
		assertEquals("(5s)", ((TextView) row.findViewById(R.id.tv_voice_time)).getText().toString());
		row.findViewById(R.id.iv_voice).performClick();
		waitUntil(() -> true);
		boolean playing = false;
		// Any collected player counts, since the test does not know which one the adapter used.
		for (MediaPlayer p : players) {
			playing |= p.isPlaying();
		}
		assertTrue("voice plays", playing);
		row.findViewById(R.id.iv_video).performClick();
		Intent video = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
		// The video opens PlayVideoActivity with the same base address ending in mp4.
		assertEquals(base + "mp4", video.getStringExtra("videoUrl"));

		// back to the first class: the voice and video row, reused, shows neither
		clickClass(screen, 0);
		waitUntil(() -> findText(list.getAdapter().getView(1, null, list), "张小明"));
		// The voice row reused for the first class's entry must hide both its voice and its video
		// parts.
		row = list.getAdapter().getView(1, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.voicell).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.videorl).getVisibility());
	}

	@Test
	public void aVoicePlayedToTheEndPlaysAgain() {
		final List<MediaPlayer> players = new ArrayList<>();
		// The listener and media info are set before the screen opens, so the first player created
		// is collected and can prepare.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/files/sketch-2.amr"),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
		LifesketchActivity screen = openEntry(R.id.life_sketch, LifesketchActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 1);
		clickClass(screen, 1);
		waitUntil(() -> rows(list) == 1 && list.getAdapter().getView(1, null, list)
				.findViewById(R.id.voicell).getVisibility() == View.VISIBLE);
		View voice = list.getAdapter().getView(1, null, list).findViewById(R.id.iv_voice);
		voice.performClick();
		waitUntil(() -> players.stream().anyMatch(MediaPlayer::isPlaying));
		// Idling the main looper for six seconds passes the five-second voice, so playback runs to
		// its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertFalse(players.stream().anyMatch(MediaPlayer::isPlaying));
		// The same view is tapped again, and a voice that played to its end must start once more.
		voice.performClick();
		waitUntil(() -> players.stream().anyMatch(MediaPlayer::isPlaying));
	}
}
