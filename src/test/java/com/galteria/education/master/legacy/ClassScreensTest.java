/*
 * Tests of screens using the web service: a class album, a notice's read count and two class news
 * screens that only need to open. Each test logs in itself and builds its activity with
 * Robolectric, passing the ids or Gson-built models the screen reads from its Intent. The notice
 * test reads the server's state back through ask after the screen has loaded.
 */
package com.galteria.education.master.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.PhotoDetail;
import com.galteria.education.master.model.News;
import com.galteria.education.master.ui.classes.ClassesInDetailsActivity;
import com.galteria.education.master.ui.classes.classesnotice.ClassesNewsDetailActivity;
import com.galteria.education.master.ui.classes.classesnotice.ClassesNewsWriteActivity;
import com.galteria.education.master.ui.classes.classesphoto.ClassPhotoDetailActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The album's photos, a notice with its read count, and the class news screens that only open. */
public class ClassScreensTest extends LegacyTestCase {

	@Test
	public void anAlbumShowsItsPhotos() {
		login();
		ClassPhotoDetailActivity album = Robolectric.buildActivity(ClassPhotoDetailActivity.class,
				new Intent().putExtra("id", 1)).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.content_view);
		// The seeded album with id 1 has two photos.
		waitUntil(() -> grid.getAdapter().getCount() == 2);
		PhotoDetail first = (PhotoDetail) grid.getAdapter().getItem(0);
		// The photo's address ends in the server's file path for the first photo.
		assertTrue(first.photourl.endsWith("/files/photo-1.jpg"));
	}

	@Test
	public void aNoticeShowsAndCountsItsReading() {
		login();
		News notice = new Gson().fromJson("{\"noticeId\":\"2\",\"newsTitle\":\"教研活动安排\","
				+ "\"content\":\"本周三下午开展教研活动，请各位老师准时参加。\"}", News.class);
		ClassesInDetailsActivity details = Robolectric.buildActivity(ClassesInDetailsActivity.class,
				new Intent().putExtra("news", notice)).setup().get();
		assertEquals("教研活动安排", ((TextView) details.findViewById(R.id.tv_school_news_details_title)).getText().toString());
		// The loading dialog closing marks the end of the notice screen's request, which also
		// records the reading.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Asking the service directly after the reading finds a read count of four in its answer.
		assertTrue(ask("NoticeServiceImpl", "findTeacherNotice", "1", "1", 1, 1, 10).contains("\"readCount\":4"));
	}

	@Test
	public void classNewsScreensOpen() {
		login();
		ClassesNewsWriteActivity write = Robolectric.buildActivity(ClassesNewsWriteActivity.class, new Intent())
				.setup().get();
		write.findViewById(R.id.iv_classes_news_write_add_photo).performClick();
		// Tapping add photo opens a chooser dialog offering to pick from the album.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选取"));
		ClassesNewsDetailActivity detail = Robolectric.buildActivity(ClassesNewsDetailActivity.class, new Intent())
				.setup().get();
		// With an empty Intent the detail screen still opens and does not close itself.
		assertFalse(detail.isFinishing());
	}
}
