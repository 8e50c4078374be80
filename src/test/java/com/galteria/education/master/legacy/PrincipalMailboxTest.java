/*
 * Drives the principal's mailbox through its screens against the test server that LegacyTestCase
 * provides. login() reaches HomeActivity, startNext builds each screen a tap starts, and waitUntil
 * polls for the asynchronous loads and toasts. The first test reads, replies to and deletes seeded
 * letters, then checks the server's own data with ask after each UI change. The second test writes
 * a letter and finds it in a mailbox screen built fresh afterwards.
 */
package com.galteria.education.master.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.school.SchoolMasterDetailActivity;
import com.galteria.education.master.ui.school.SchoolMasterEmailActivity;
import com.galteria.education.master.ui.school.SchoolMasterWriteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The principal mailbox: his letters, read and replied, deleted; a letter written to a principal. */
public class PrincipalMailboxTest extends LegacyTestCase {

	@Test
	public void principalReadsRepliesAndDeletesLetters() {
		HomeActivity home = login();
		home.findViewById(R.id.rltt_master_email).performClick();
		SchoolMasterEmailActivity box = startNext(home, SchoolMasterEmailActivity.class);
		ListView list = (ListView) box.findViewById(R.id.list);
		// The paging test counts ten letters as eleven rows, so this count of three also includes
		// one row that is not a letter. That leaves the oldest letter at position 1.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		assertTrue(listShows(list, "感谢老师"));
		assertTrue(listShows(list, "关于延长午睡时间的建议"));
		// the principal's rights: he may delete and reply; writing is for the others
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_school_news_action).getVisibility());
		assertEquals(View.GONE, box.findViewById(R.id.newsfeedpublish_add).getVisibility());

		// the oldest letter (last row): opened, marked read, replied
		list.performItemClick(null, 1, 1);
		SchoolMasterDetailActivity letter = startNext(box, SchoolMasterDetailActivity.class);
		waitUntil(() -> findText(letter.findViewById(R.id.common_message_detail_page), "能否把午睡延长半小时"));
		assertEquals(View.VISIBLE, letter.findViewById(R.id.bottom_fly).getVisibility());
		// The empty send comes first on purpose: the reply must be refused with a toast before a
		// real reply is typed and sent.
		letter.findViewById(R.id.tv_classes_message_reply_send).performClick();
		waitForToast("留言不能为空");
		((EditText) letter.findViewById(R.id.et_classes_message_content_input)).setText("下周起延长半小时。");
		letter.findViewById(R.id.tv_classes_message_reply_send).performClick();
		waitUntil(() -> findText(letter.findViewById(R.id.common_message_detail_page), "下周起延长半小时。"));
		String mails = ask("MasterMailboxServiceImpl", "findMailboxMessage", "1", "", 1, 10);
		// (?s) lets . cross line breaks, and [^}]* stops the match at the end of one object. So
		// "isReaded":1 and "isReply":"1" must belong to letter 1's own JSON object, not to any
		// other letter's.
		assertTrue(mails.matches("(?s).*\"emailId\":1,[^}]*\"isReaded\":1,\"isReply\":\"1\".*"));

		// the newest letter deleted from its row's menu
		row(list, 0).findViewById(R.id.iv_school_news_action).performClick();
		// A wait whose condition holds at once separates the menu tap from clickInDialog. The same
		// tap, wait, click order is used for every row menu in these tests.
		waitUntil(() -> true);
		clickInDialog("删除");
		waitForToast("删除成功");
		assertFalse(listShows(list, "感谢老师"));
		// The server is asked again so that the deletion is shown to reach its data, not only the
		// list.
		assertFalse(ask("MasterMailboxServiceImpl", "findMailboxMessage", "1", "", 1, 10).contains("感谢老师"));
	}

	@Test
	public void aLetterWrittenToThePrincipalShowsInHisList() {
		login();
		SchoolMasterWriteActivity write = Robolectric.buildActivity(SchoolMasterWriteActivity.class,
				new Intent()).setup().get();
		Spinner principals = (Spinner) write.findViewById(R.id.sp_choose_teacher);
		// Two entries are awaited before any submit. The first submit, with the initial selection,
		// is refused with "请选择校长", so setSelection(1) is what counts as choosing a principal.
		waitUntil(() -> principals.getAdapter() != null && principals.getAdapter().getCount() == 2);
		// Submits are refused in a fixed order: principal, then subject, then content. Each field
		// is filled only after its own toast has appeared.
		write.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("请选择校长");
		principals.setSelection(1);
		waitUntil(() -> true);
		write.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("请输入主题");
		((EditText) write.findViewById(R.id.et_classes_leavemessage_write_title)).setText("校车路线");
		write.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("请输入内容");
		((EditText) write.findViewById(R.id.et_classes_leavemessage_write_content)).setText("希望校车增加一个站点。");
		write.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("发信成功");
		assertTrue(write.isFinishing());

		// A new mailbox screen is built instead of returning to one, so the letter has to come
		// from a fresh server load.
		SchoolMasterEmailActivity box = Robolectric.buildActivity(SchoolMasterEmailActivity.class).setup().get();
		ListView list = (ListView) box.findViewById(R.id.list);
		waitUntil(() -> listShows(list, "校车路线"));
	}
}
