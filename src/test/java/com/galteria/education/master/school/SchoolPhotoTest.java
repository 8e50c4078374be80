/*
 * Drives the school album screens through their UI under Robolectric, clicking views, filling
 * dialogs and checking toasts, row titles and adapter counts. Each test opens the 校园相册 entry of
 * the school tab, with a login first. The server is expected to start with two albums, the first
 * titled 六一儿童节 with two photos; the first photo has one like and the second has none. Child
 * screens are taken with startNext after the click that starts them. Results go back to the album
 * list by hand through receiveResult. The last test stops the server after login, so that only the
 * album request fails.
 */
package com.galteria.education.master.school;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.adapter.PicAdapter;
import com.galteria.education.master.bean.PhotoDetail;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.school.schoolphoto.SchoolPhotoActivity;
import com.galteria.education.master.ui.school.schoolphoto.SchoolPhotoDetailActivity;
import com.galteria.education.master.ui.school.schoolphoto.SchoolViewPhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/** 校园相册: albums (add, rename, remove), an album's photos (upload, remove) and the photo viewer (like). */
public class SchoolPhotoTest extends SchoolTabCase {

	@Test
	public void addsRenamesAndRemovesAnAlbum() {
		SchoolPhotoActivity a = openEntry("校园相册", SchoolPhotoActivity.class);
		final RecyclerView albums = (RecyclerView) a.findViewById(R.id.content_view);
		// The list fills asynchronously, so the test waits for the first title before counting;
		// albumTitle gives "" while no row is laid out at that position.
		waitUntil(() -> albumTitle(albums, 0).equals("六一儿童节"));
		assertEquals(2, albums.getAdapter().getItemCount());

		a.findViewById(R.id.tv_add_album).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Create is pressed while the description is still empty; the dialog must refuse with
		// 请输入相册描述 before any text is typed.
		dialog.findViewById(R.id.dialog_add_phone_album_create_btn).performClick();
		waitForToast("请输入相册描述");
		((EditText) dialog.findViewById(R.id.dialog_add_phone_album_describe_edt)).setText("秋游");
		dialog.findViewById(R.id.dialog_add_phone_album_create_btn).performClick();
		waitForToast("添加成功");
		// A new album is inserted at position 0, ahead of 六一儿童节, and the count goes from 2 to 3.
		waitUntil(() -> albumTitle(albums, 0).equals("秋游") && albums.getAdapter().getItemCount() == 3);
		assertFalse(dialog.isShowing());

		// A long press on an album opens a popup with edit and delete options, read back through
		// latestPopup.
		albums.findViewHolderForAdapterPosition(0).itemView.performLongClick();
		latestPopup().getContentView().findViewById(R.id.option_edit).performClick();
		dialog = ShadowDialog.getLatestDialog();
		EditText name = (EditText) dialog.findViewById(R.id.dialog_add_phone_album_describe_edt);
		assertEquals("秋游", name.getText().toString());
		// Resubmitting the unchanged description 秋游 is refused with 请修改相册描述, so an edit must
		// actually change the name.
		dialog.findViewById(R.id.dialog_add_phone_album_create_btn).performClick();
		waitForToast("请修改相册描述");
		name.setText("秋游活动");
		dialog.findViewById(R.id.dialog_add_phone_album_create_btn).performClick();
		waitForToast("修改成功");
		waitUntil(() -> albumTitle(albums, 0).equals("秋游活动"));

		albums.findViewHolderForAdapterPosition(0).itemView.performLongClick();
		latestPopup().getContentView().findViewById(R.id.option_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
		waitForToast("删除成功");
		// After the delete, the list is back to its two starting albums with 六一儿童节 first.
		waitUntil(() -> albums.getAdapter().getItemCount() == 2 && albumTitle(albums, 0).equals("六一儿童节"));
	}

	@Test
	public void uploadsAndRemovesPhotosOfAnAlbum() throws Exception {
		SchoolPhotoActivity a = openEntry("校园相册", SchoolPhotoActivity.class);
		final RecyclerView albums = (RecyclerView) a.findViewById(R.id.content_view);
		waitUntil(() -> albumTitle(albums, 0).equals("六一儿童节"));
		albums.findViewHolderForAdapterPosition(0).itemView.performClick();
		final SchoolPhotoDetailActivity detail = startNext(a, SchoolPhotoDetailActivity.class);
		final GridView grid = (GridView) detail.findViewById(R.id.content_view);
		// The album's photos load asynchronously into the grid; two are expected before the
		// upload.
		waitUntil(() -> grid.getAdapter().getCount() == 2);

		// the header add button opens the picture picker; the picked file comes back as it would
		SchoolNoticeTest.attachPicture(detail, R.id.newsfeedpublish_add);
		waitForToast("上传成功");
		waitUntil(() -> grid.getAdapter().getCount() == 3);
		// The upload is appended as the last item, index 2, and its URL must serve exactly the PNG
		// bytes that attachPicture supplied.
		String url = ((PhotoDetail) grid.getAdapter().getItem(2)).photourl;
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(SchoolNoticeTest.PNG, readAll(in));
		}

		// long press starts choosing; tick the new photo and submit
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
		// A visible checkbox on the new photo's cell shows that choose mode is on.
		waitUntil(() -> grid.getChildAt(2).findViewById(R.id.cb_choose).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.newsfeedpublish_submit).performClick();
		// Submitting with nothing ticked is refused before any confirm dialog appears.
		waitForToast("请选择要删除的照片");
		grid.getChildAt(2).findViewById(R.id.cb_choose).performClick();
		detail.findViewById(R.id.newsfeedpublish_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
		waitForToast("删除成功");
		waitUntil(() -> grid.getAdapter().getCount() == 2);

		// back hands the album's count to the album list
		detail.onBackPressed();
		// The result the detail screen set on back is handed to the album list as if the detail
		// screen had finished with RESULT_OK.
		shadowOf(a).receiveResult(new Intent(a, SchoolPhotoDetailActivity.class), Activity.RESULT_OK,
				shadowOf(detail).getResultIntent());
		// One photo was uploaded and then deleted, so the album's picCount in the list is back to
		// 2.
		assertEquals(2, ((PicAdapter) albums.getAdapter()).getItem(0).picCount);
	}

	@Test
	public void viewsPhotosPagesAndLikes() {
		SchoolPhotoActivity a = openEntry("校园相册", SchoolPhotoActivity.class);
		final RecyclerView albums = (RecyclerView) a.findViewById(R.id.content_view);
		waitUntil(() -> albumTitle(albums, 0).equals("六一儿童节"));
		albums.findViewHolderForAdapterPosition(0).itemView.performClick();
		SchoolPhotoDetailActivity detail = startNext(a, SchoolPhotoDetailActivity.class);
		final GridView grid = (GridView) detail.findViewById(R.id.content_view);
		waitUntil(() -> grid.getAdapter().getCount() == 2);
		// A click on photo 0 starts the viewer on that photo.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final SchoolViewPhotoActivity view = startNext(detail, SchoolViewPhotoActivity.class);
		final TextView likes = (TextView) view.findViewById(R.id.tv_num_like);
		assertEquals("1", likes.getText().toString());

		view.findViewById(R.id.likell).performClick();
		// The like row and the like icon both toggle the like on the first photo: 1 goes to 2,
		// then back to 1.
		waitUntil(() -> likes.getText().toString().equals("2"));
		view.findViewById(R.id.iv_like).performClick();
		waitUntil(() -> likes.getText().toString().equals("1"));

		((android.support.v4.view.ViewPager) view.findViewById(R.id.viewPager)).setCurrentItem(1);
		// Paging to the second photo shows that photo's own count, 0, at once, with no wait.
		assertEquals("0", likes.getText().toString());
		view.findViewById(R.id.likell).performClick();
		waitUntil(() -> likes.getText().toString().equals("1"));

		// the share bar opens (sharing itself goes to the share stand-in)
		view.findViewById(R.id.iv_share).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.shareRl).getVisibility());
	}

	@Test
	public void albumsReportANetworkErrorWhenTheServerIsGone() {
		HomeActivity home = login();
		// The server is stopped after login, so the login succeeds and only the album request
		// meets the dead server.
		server.stop();
		openEntry(home, "校园相册", SchoolPhotoActivity.class);
		waitForToast("网络错误");
	}

	private static String albumTitle(RecyclerView albums, int position) {
		// The holder is null when no row is laid out at that position, and "" then keeps waitUntil
		// conditions false instead of throwing.
		RecyclerView.ViewHolder h = albums.findViewHolderForAdapterPosition(position);
		return h == null ? "" : ((TextView) h.itemView.findViewById(R.id.school_pic_grid_item_title_tv)).getText().toString();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// With a non-empty buffer, read returns at least one byte or -1 at end of stream, so
		// testing > 0 stops exactly at the end.
		for (int n; (n = in.read(b)) > 0; ) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}
}
