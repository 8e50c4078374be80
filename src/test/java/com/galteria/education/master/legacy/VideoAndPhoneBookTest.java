/*
 * Builds the camera screen and checks that its VideoView was given the camera's stream path and
 * told to start. It then builds the phone book form from an empty intent and checks that the form
 * does not close itself.
 */
package com.galteria.education.master.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.mymessage.VideoRTSPActivity;
import com.galteria.education.master.ui.school.SchoolPhoneAddModifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The camera screen hands its stream to the VideoView; the phone book form opens. */
public class VideoAndPhoneBookTest extends LegacyTestCase {

	@Test
	public void theCameraStreamGoesToTheVideoViewAndThePhoneBookFormOpens() {
		login();
		VideoRTSPActivity video = Robolectric.buildActivity(VideoRTSPActivity.class, new Intent()).setup().get();
		VideoView view = (VideoView) video.findViewById(R.id.mymyssage_video_rtsp_vv);
		// Robolectric's VideoView shadow records the path and the last state requested of it, so
		// no stream is opened during the test.
		assertEquals("rtsp://camera-host.example:554/cam1/h264", shadowOf(view).getVideoPath());
		assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(view).getCurrentVideoState());

		SchoolPhoneAddModifyActivity phone = Robolectric.buildActivity(SchoolPhoneAddModifyActivity.class,
				new Intent()).setup().get();
		assertFalse(phone.isFinishing());
	}
}
