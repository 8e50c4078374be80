/*
 * Drives the class album screen, entry 1 of the classes tab, and the album detail it opens.
 * albums() reads the RecyclerView's PicAdapter into a string of album names joined by spaces, and
 * it is polled after each change; nameAlbum fills and submits the latest add or rename dialog. The
 * tests add, rename and delete an album through the long-press popup, upload two pictures into an
 * album, view one and delete one, and check that blank or unchanged names are refused. Each test
 * sets screen and grid before albums() is used.
 */
package com.galteria.education.master.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.adapter.PicAdapter;
import com.galteria.education.master.bean.PhotoDetail;
import com.galteria.education.master.ui.classes.classesphoto.ClassPhotoActivity;
import com.galteria.education.master.ui.school.schoolphoto.SchoolPhotoDetailActivity;
import com.galteria.education.master.ui.school.schoolphoto.SchoolViewPhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Class album: the class's albums; add, rename, remove; open one, upload, remove and view photos. */
public class AlbumTest extends ClassesTestCase {

	private ClassPhotoActivity screen;
	/**
	 * Read by albums(), so it must be set before that method is polled.
	 */
	private RecyclerView grid;

	private String albums() {
		StringBuilder b = new StringBuilder();
		PicAdapter a = (PicAdapter) grid.getAdapter();
		// The last adapter item is not read; with one album the result is "大一班手工课 ", including the
		// trailing space.
		for (int i = 0; i < a.getItemCount() - 1; i++) {
			b.append(a.getItem(i).albumDesc).append(' ');
		}
		return b.toString();
	}

	private void nameAlbum(String name) {
		// Uses the latest dialog, so it must be called right after the add or rename dialog has
		// opened.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.dialog_add_phone_album_describe_edt)).setText(name);
		d.findViewById(R.id.dialog_add_phone_album_create_btn).performClick();
	}

	@Test
	public void addRenameAndRemoveAlbums() {
		screen = openEntry(1, ClassPhotoActivity.class);
		grid = (RecyclerView) screen.findViewById(R.id.content_view);
		waitUntil(() -> albums().equals("大一班手工课 "));

		screen.findViewById(R.id.tv_add_album).performClick();
		nameAlbum("运动会");
		waitForToast("添加成功");
		// The new album is listed before the existing one.
		waitUntil(() -> albums().equals("运动会 大一班手工课 "));

		// Long-clicking needs a bound view holder at position 0, and one exists only after layout.
		waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
		longClickItem(grid, 0);
		popupView(R.id.option_edit).performClick();
		waitUntil(() -> true);
		// The rename dialog must open with the album's current name.
		assertEquals("运动会", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.dialog_add_phone_album_describe_edt)).getText().toString());
		nameAlbum("秋季运动会");
		waitForToast("修改成功");
		waitUntil(() -> albums().equals("秋季运动会 大一班手工课 "));

		longClickItem(grid, 0);
		popupView(R.id.option_delete).performClick();
		waitUntil(() -> true);
		assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除此相册？"));
		clickInDialog(R.id.tv_ensure);
		waitForToast("删除成功");
		waitUntil(() -> albums().equals("大一班手工课 "));
	}

	@Test
	public void openAnAlbumUploadViewAndRemovePhotos() throws Exception {
		screen = openEntry(1, ClassPhotoActivity.class);
		grid = (RecyclerView) screen.findViewById(R.id.content_view);
		waitUntil(() -> albums().equals("大一班手工课 ") && grid.findViewHolderForAdapterPosition(0) != null);
		clickItem(grid, 0);
		final SchoolPhotoDetailActivity album = startNext(screen, SchoolPhotoDetailActivity.class);
		final GridView photos = (GridView) album.findViewById(R.id.content_view);
		// The album starts with one photo.
		waitUntil(() -> photos.getAdapter().getCount() == 1);

		// upload two pictures
		album.findViewById(R.id.newsfeedpublish_add).performClick();
		// pick answers the chooser that the add button started with two fresh PNG paths, taking
		// the count from 1 to 3.
		pick(album, tempImage("a"), tempImage("b"));
		waitUntil(() -> photos.getAdapter().getCount() == 3);

		// view one full size
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		SchoolViewPhotoActivity view = startNext(album, SchoolViewPhotoActivity.class);
		assertEquals(3, view.photoList.size());
		assertEquals(0, view.position);

		// long press, choose one, delete it
		photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.cb_choose).performClick();
		album.findViewById(R.id.newsfeedpublish_submit).performClick();
		assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除选中的1张照片？"));
		// The first photo is kept before the delete, so the check below can confirm it is in
		// neither remaining slot.
		final PhotoDetail first = (PhotoDetail) photos.getAdapter().getItem(0);
		clickInDialog(R.id.tv_ensure);
		waitForToast("删除成功");
		waitUntil(() -> photos.getAdapter().getCount() == 2 && !photos.getAdapter().getItem(0).equals(first)
				&& !photos.getAdapter().getItem(1).equals(first));
	}

	@Test
	public void anEmptyOrUnchangedAlbumNameIsRefused() {
		screen = openEntry(1, ClassPhotoActivity.class);
		grid = (RecyclerView) screen.findViewById(R.id.content_view);
		waitUntil(() -> albums().equals("大一班手工课 ") && grid.findViewHolderForAdapterPosition(0) != null);
		screen.findViewById(R.id.tv_add_album).performClick();
		// A name of spaces only must count as empty.
		nameAlbum("  ");
		waitForToast("请输入相册描述");
		ShadowDialog.getLatestDialog().dismiss();
		longClickItem(grid, 0);
		popupView(R.id.option_edit).performClick();
		waitUntil(() -> true);
		nameAlbum("大一班手工课");
		waitForToast("请修改相册描述");
		// An unchanged name keeps the dialog open.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Refreshing and waiting for the loading dialog to close shows that neither refused name
		// reached the list.
		screen.onRefresh();
		waitLoaded();
		assertEquals("大一班手工课 ", albums());
	}
}
