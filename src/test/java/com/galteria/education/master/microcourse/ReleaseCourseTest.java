/*
 * Both tests open the release screen from the course tab's publish button and fill it through
 * fill. fill types a title, picks the audio type and answers the file chooser with a device file.
 * anAudioIsUploadedAndListed follows the upload's progress dialog and checks that the new course
 * heads the course list once the result comes back. The other test checks refusals for a missing
 * title, a missing file, a file chosen before a type, and a title the server already holds.
 */
package com.galteria.education.master.microcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galteria.afilechooser.FileChooserActivity3;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.microcourse.activity.ReleaseCourseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Releasing a course from the micro-course tab. */
public class ReleaseCourseTest extends CourseTestCase {

	private ReleaseCourseActivity openRelease(HomeActivity home) {
		courseTab(home).findViewById(R.id.newsfeedpublish_add).performClick();
		// Started for a result, so returnResult can later hand the release screen's outcome back
		// to home.
		return startForResult(home, ReleaseCourseActivity.class);
	}

	/** Types the title, picks the audio type and a file from the file chooser. */
	private void fill(ReleaseCourseActivity release, String title) throws Exception {
		((EditText) release.findViewById(R.id.et_name)).setText(title);
		release.findViewById(R.id.tv_type).performClick();
		// The file step depends on this choice: with no type picked, tapping the file field only
		// shows 请先选择课程类型.
		pick("音频");
		release.findViewById(R.id.tv_file).performClick();
		clickInPopup("本地音频");
		// answerPicker answers the FileChooserActivity3 that the release screen started with this
		// device file.
		answerPicker(release, FileChooserActivity3.class, deviceFile("song.mp3"));
		assertEquals("song.mp3", ((TextView) release.findViewById(R.id.tv_file)).getText().toString());
	}

	@Test
	public void anAudioIsUploadedAndListed() throws Exception {
		final HomeActivity home = openCourseTab();
		final ReleaseCourseActivity release = openRelease(home);
		fill(release, "拍手歌");
		release.findViewById(R.id.newsfeedpublish_submit).performClick();
		// Submitting shows a ProgressDialog, the latest dialog at this point.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		waitForToast("上传成功");
		// After the upload the dialog ends on 100% and closes, and the screen finishes itself.
		assertEquals("100%", shadowOf(progress).getMessage().toString());
		assertFalse(progress.isShowing());
		assertTrue(release.isFinishing());

		returnResult(home, release);
		// The new course heads the list, above the three courses the server starts with.
		waitUntil(() -> names(list(home)).equals(listOf("拍手歌", "安全教育讲义", "儿歌欣赏", "认识颜色")));
	}

	@Test
	public void releaseIsRefusedWithoutTitleTypeOrFileAndForATakenTitle() throws Exception {
		HomeActivity home = openCourseTab();
		ReleaseCourseActivity release = openRelease(home);
		release.findViewById(R.id.newsfeedpublish_submit).performClick();
		// An empty title is refused first, before the file is looked at.
		waitForToast("请输入课程名称");
		((EditText) release.findViewById(R.id.et_name)).setText("儿歌欣赏");
		release.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("请选择上传文件");
		// With no type picked, the file field refuses to open a chooser.
		release.findViewById(R.id.tv_file).performClick();
		waitForToast("请先选择课程类型");

		fill(release, "儿歌欣赏");
		release.findViewById(R.id.newsfeedpublish_submit).performClick();
		// 儿歌欣赏 is already a course on the server, so the upload is refused; the progress dialog
		// closes and the screen stays open for a new title.
		waitForToast("资源标题已存在,请修改标题重新上传");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(release.isFinishing());
	}
}
