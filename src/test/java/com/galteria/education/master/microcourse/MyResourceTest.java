/*
 * Covers MyResourceActivity, reached from the "me" tab: the user's uploads in pages of ten, an
 * upload through ReleaseResourceActivity with a file answered to the chooser, and renaming,
 * approving or deleting through a row's popup and a confirmation dialog. home is kept from login
 * so that a check can look at the micro-course tab of the same session. After each change the
 * tests wait on the names in the adapter, and the paging test checks that every change reloads
 * from page 1.
 */
package com.galteria.education.master.microcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.galteria.afilechooser.FileChooserActivity3;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.mymessage.myresource.MyResourceActivity;
import com.galteria.education.master.ui.mymessage.myresource.ReleaseResourceActivity;
import com.galteria.education.master.utils.net.model.ResouceModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** "My resources": my uploads, paged; upload, rename, approve or refuse, remove. */
public class MyResourceTest extends CourseTestCase {

	/**
	 * Set by openMyResources; aResourceIsRenamedApprovedAndRemoved reads its course tab at the
	 * end.
	 */
	private HomeActivity home;

	/** From the "me" tab's list. */
	private MyResourceActivity openMyResources() {
		home = login();
		return openMeEntry(home, R.id.my_resource, MyResourceActivity.class);
	}

	/** Taps the row, then the entry of its popup. */
	private void operate(MyResourceActivity resources, String row, String entry) {
		// tapRow finds the row by course name, so the popup acts on that row wherever it sits
		// after a reload.
		tapRow(list(resources), row);
		clickInPopup(entry);
	}

	private static void confirm(int button) {
		// Acts on the most recently shown dialog; each operation shows a new one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
	}

	private ReleaseResourceActivity upload(MyResourceActivity resources, String title, File file) {
		resources.findViewById(R.id.tv_publish).performClick();
		ReleaseResourceActivity release = startNext(resources, ReleaseResourceActivity.class);
		((EditText) release.findViewById(R.id.et_res_name)).setText(title);
		// Choosing 本地WORD in the popup starts FileChooserActivity3 for a result, and answerPicker
		// answers that request with the file.
		release.findViewById(R.id.tv_res_word).performClick();
		clickInPopup("本地WORD");
		answerPicker(release, FileChooserActivity3.class, file);
		// The chosen file's path must show in the form before the upload.
		assertEquals(file.getPath(), ((TextView) release.findViewById(R.id.tv_res_file)).getText().toString());
		// Submits without waiting; callers wait for the toast and the list themselves.
		release.findViewById(R.id.tv_res_upload).performClick();
		return release;
	}

	@Test
	public void uploadsArePagedAndANewOneIsListed() throws Exception {
		final MyResourceActivity resources = openMyResources();
		waitUntil(() -> names(list(resources)).equals(listOf("手指游戏", "安全教育讲义")));
		// 待审核 shows on at least one of the two rows.
		assertTrue(findText(list(resources), "待审核"));

		// ten more of mine, so that a page of ten leaves two for the next page
		final AtomicInteger stored = new AtomicInteger();
		for (int i = 1; i <= 10; i++) {
			new ResouceModel().releaseResourceWithLocalPath("讲义" + i, 3, Collections.singletonList(deviceFile("n" + i
					+ ".doc")), "", counting(stored));
		}
		waitUntil(() -> stored.get() == 10);
		// onRefresh reloads from page 1 so the ten new uploads are counted; twelve in all leaves
		// two for the footer.
		resources.onRefresh();
		waitUntil(() -> names(list(resources)).size() == 10);
		resources.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> names(list(resources)).size() == 12);

		ReleaseResourceActivity release = upload(resources, "安全儿歌", deviceFile("safety.doc"));
		waitForToast("上传成功");
		assertTrue(release.isFinishing());
		// A new upload is expected at the head of the list.
		waitUntil(() -> names(list(resources)).get(0).equals("安全儿歌"));
		// after each change the list starts again at page 1, and load-more reaches every row
		loadsAll(resources, 13);
		operate(resources, "安全儿歌", "修改");
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("新儿歌");
		confirm(AlertDialog.BUTTON_POSITIVE);
		loadsAll(resources, 13);
		operate(resources, "手指游戏", "审核通过");
		confirm(AlertDialog.BUTTON_POSITIVE);
		// Approval takes 手指游戏 off this list, so 13 becomes 12.
		loadsAll(resources, 12);
		operate(resources, "新儿歌", "删除");
		confirm(AlertDialog.BUTTON_POSITIVE);
		// Deleting 新儿歌 leaves 11.
		loadsAll(resources, 11);
	}

	/** Waits for the reloaded first page, then loads more until all rows show. */
	private void loadsAll(final MyResourceActivity resources, final int rows) {
		// After a change only the first page of ten is loaded; the footer tap must bring the
		// remaining rows.
		waitUntil(() -> names(list(resources)).size() == 10);
		resources.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> names(list(resources)).size() == rows);
	}

	@Test
	public void aResourceIsRenamedApprovedAndRemoved() {
		final MyResourceActivity resources = openMyResources();
		waitUntil(() -> names(list(resources)).size() == 2);

		operate(resources, "安全教育讲义", "修改");
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("安全 教育");
		confirm(AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> names(list(resources)).equals(listOf("手指游戏", "安全 教育")));

		operate(resources, "手指游戏", "审核通过");
		confirm(AlertDialog.BUTTON_POSITIVE);
		waitUntil(() -> names(list(resources)).equals(listOf("安全 教育")));

		operate(resources, "安全 教育", "删除");
		confirm(AlertDialog.BUTTON_POSITIVE);
		waitForToast("删除成功");
		waitUntil(() -> names(list(resources)).isEmpty());

		// the approved one is now among the public courses, the removed one is not
		clickText(courseTab(home).findViewById(R.id.itemRv), "公共课程");
		// Approval puts 手指游戏 first among the public courses; the deleted 安全 教育 does not appear
		// there.
		waitUntil(() -> names(list(home)).equals(listOf("手指游戏", "儿歌欣赏", "认识颜色")));
	}

	@Test
	public void emptyNamesAndATakenTitleAreRefusedAndApprovalCanBeRefused() throws Exception {
		final MyResourceActivity resources = openMyResources();
		waitUntil(() -> names(list(resources)).size() == 2);

		operate(resources, "安全教育讲义", "修改");
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("");
		confirm(AlertDialog.BUTTON_POSITIVE);
		// An empty new name is refused with a toast.
		waitForToast("更改内容不能为空！");

		ReleaseResourceActivity release = upload(resources, "", deviceFile("empty.doc"));
		waitForToast("标题不能为空");
		release = upload(resources, "安全教育讲义", deviceFile("again.doc"));
		// A title that an existing resource already has is refused, and the release screen stays
		// open.
		waitForToast("资源标题已存在,请修改标题重新上传");
		assertFalse(release.isFinishing());

		operate(resources, "手指游戏", "审核通过");
		// The negative button refuses approval, and 手指游戏 still leaves the list, as it does on
		// approval.
		confirm(AlertDialog.BUTTON_NEGATIVE);
		waitUntil(() -> names(list(resources)).equals(listOf("安全教育讲义")));
	}
}
