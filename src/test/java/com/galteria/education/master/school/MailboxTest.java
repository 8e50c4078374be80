/*
 * These tests drive the principal's mailbox. MailListActivity lists letters in an XListView, an
 * item click starts DetailMailActivity for a thread, and its reply button starts
 * ReplyMailActivity. Robolectric does not pass an activity result to the caller by itself, so the
 * tests build each next screen with startNext and deliver results with receiveResult. Rows are
 * read from the wrapped adapter through SchoolNoticeTest's notices and row helpers. The server
 * starts with two letters; more are written through BaseWebservice, the list pages ten at a time,
 * and stopping the server shows how a detail that failed to load behaves.
 */
package com.galteria.education.master.school;

import static com.galteria.education.master.school.SchoolNoticeTest.notices;
import static com.galteria.education.master.school.SchoolNoticeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.school.masteremail.DetailMailActivity;
import com.galteria.education.master.ui.school.masteremail.MailListActivity;
import com.galteria.education.master.ui.school.masteremail.ReplyMailActivity;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.view.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** 校长信箱: letters (paged), reading one, replying, and deleting checked letters or a whole thread. */
public class MailboxTest extends SchoolTabCase {

	@Test
	public void readsALetterRepliesAndDeletesTheThread() {
		MailListActivity a = openEntry("校长信箱", MailListActivity.class);
		final XListView rows = (XListView) a.findViewById(R.id.mail_list);
		// The adapter is null until the first response; the server starts with two letters.
		waitUntil(() -> rows.getAdapter() != null && notices(rows).getCount() == 2);
		assertEquals("关于延长午睡时间的建议", text(row(rows, 1), R.id.tv_title));
		// iv_if_read marks an unread letter: row 1 is unread and row 0 is read.
		assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.iv_if_read).getVisibility());
		assertEquals(View.GONE, row(rows, 0).findViewById(R.id.iv_if_read).getVisibility());

		// List positions run one ahead of the wrapped adapter's rows, so position 2 opens row 1,
		// the unread letter.
		rows.performItemClick(null, 2, 2);
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		DetailMailActivity detail = startNext(a, DetailMailActivity.class);
		// Opening the letter clears its mark in the list at once, before any reload.
		assertEquals(View.GONE, row(rows, 1).findViewById(R.id.iv_if_read).getVisibility());
		// pulled down, the list shows what the server now holds: the letter is read
		final Object shown = notices(rows);
		a.onRefresh();
		waitUntil(() -> notices(rows) != shown);
		assertEquals(View.GONE, row(rows, 1).findViewById(R.id.iv_if_read).getVisibility());
		final XListView thread = (XListView) detail.findViewById(R.id.detail_mail_list);
		// The thread of an unanswered letter holds just that letter.
		waitUntil(() -> thread.getAdapter() != null && notices(thread).getCount() == 1);
		assertEquals("校长您好，孩子中午常常睡不够，能否把午睡延长半小时？", text(row(thread, 0), R.id.tv_content));

		detail.findViewById(R.id.tv_reply).performClick();
		ReplyMailActivity reply = startNext(detail, ReplyMailActivity.class);
		assertEquals("关于延长午睡时间的建议", ((TextView) reply.findViewById(R.id.tv_theme)).getText().toString());
		reply.findViewById(R.id.tv_reply).performClick();
		// An empty reply is refused and the screen stays open.
		waitForToast("请输入内容");
		((EditText) reply.findViewById(R.id.content)).setText("下学期起午睡延长到两个半小时。");
		reply.findViewById(R.id.tv_reply).performClick();
		waitForToast("回复成功");
		assertTrue(reply.isFinishing());
		// The reply's result reaches the detail screen only through this call; the detail then
		// reloads the thread, now with two entries.
		shadowOf(detail).receiveResult(new Intent(detail, ReplyMailActivity.class), Activity.RESULT_OK, null);
		waitUntil(() -> notices(thread).getCount() == 2);
		assertEquals("下学期起午睡延长到两个半小时。", text(row(thread, 1), R.id.tv_content));

		// reopening the letter shows the reply too
		rows.performItemClick(null, 2, 2);
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		DetailMailActivity again = startNext(a, DetailMailActivity.class);
		final XListView thread2 = (XListView) again.findViewById(R.id.detail_mail_list);
		waitUntil(() -> thread2.getAdapter() != null && notices(thread2).getCount() == 2);

		again.findViewById(R.id.tv_delete).performClick();
		// The delete button asks in a custom dialog whose tv_ensure confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
		waitUntil(again::isFinishing);
		// The detail's own result Intent goes back to the list, which reloads it and keeps only
		// the other letter, 感谢老师.
		shadowOf(a).receiveResult(new Intent(a, DetailMailActivity.class), Activity.RESULT_OK, shadowOf(again).getResultIntent());
		waitUntil(() -> notices(rows).getCount() == 1);
		assertEquals("感谢老师", text(row(rows, 0), R.id.tv_title));
	}

	@Test
	public void pagesAndDeletesTheCheckedLetters() {
		// eleven more letters from a parent (written as the older mailbox screen writes them): 13 in all
		final AtomicInteger written = new AtomicInteger();
		// Each request is awaited before the next one is sent, so the letters are written one at a
		// time in order.
		for (int i = 1; i <= 11; i++) {
			final int sent = i;
			BaseWebservice.request(RuntimeEnvironment.getApplication(), "MasterMailboxServiceImpl", "addMailboxMessageLog",
					new Object[] {"11", "13900000011", 1, 11, "来信" + i, "内容" + i, -1}, (r, state) -> written.incrementAndGet());
			waitUntil(() -> written.get() == sent);
		}

		MailListActivity a = openEntry("校长信箱", MailListActivity.class);
		final XListView rows = (XListView) a.findViewById(R.id.mail_list);
		// Thirteen letters exceed a page of ten, so the footer must load the remaining three.
		waitUntil(() -> rows.getAdapter() != null && notices(rows).getCount() == 10);
		rows.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> notices(rows).getCount() == 13);

		// Edit mode shows the bottom bar and a checkbox on each row.
		tap(a.findViewById(R.id.tv_edit));
		assertEquals(View.VISIBLE, a.findViewById(R.id.below_layout).getVisibility());
		assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.cb_choose).getVisibility());
		// Deleting with nothing checked is refused.
		confirmDelete(a);
		waitForToast("请先选择要删除的邮件");

		TextView choose = (TextView) a.findViewById(R.id.tv_choose);
		// The choose label toggles between 全选 and 反选; after the first tap the last row, 12, is
		// checked.
		tap(choose);
		assertEquals("反选", choose.getText().toString());
		assertTrue(((CheckBox) row(rows, 12).findViewById(R.id.cb_choose)).isChecked());
		tap(choose);
		assertEquals("全选", choose.getText().toString());
		((CheckBox) row(rows, 0).findViewById(R.id.cb_choose)).performClick();
		((CheckBox) row(rows, 12).findViewById(R.id.cb_choose)).performClick();
		// Rows 0 and 12 are checked, so two letters go and eleven are left.
		confirmDelete(a);
		waitForToast("删除成功");
		// the 11 left are a page of ten and one more
		waitUntil(() -> notices(rows).getCount() == 10);
		rows.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> notices(rows).getCount() == 11);
		// Neither deleted title may appear among the eleven remaining rows.
		for (int i = 0; i < 11; i++) {
			assertNotEquals("来信11", text(row(rows, i), R.id.tv_title));
			assertNotEquals("关于延长午睡时间的建议", text(row(rows, i), R.id.tv_title));
		}
	}

	@Test
	public void aLetterThatFailedToLoadIsNeitherRepliedNorDeleted() {
		MailListActivity a = openEntry("校长信箱", MailListActivity.class);
		final XListView rows = (XListView) a.findViewById(R.id.mail_list);
		waitUntil(() -> rows.getAdapter() != null && notices(rows).getCount() == 2);
		rows.performItemClick(null, 2, 2);
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		// The server is stopped after the click but before the detail is built, so its load fails
		// with 网络错误.
		server.stop();
		DetailMailActivity detail = startNext(a, DetailMailActivity.class);
		waitForToast("网络错误");
		tap(detail.findViewById(R.id.tv_reply));
		// With no letter loaded, reply starts nothing.
		assertNull(shadowOf(detail).getNextStartedActivity());
		tap(detail.findViewById(R.id.tv_delete));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
		// Confirming a delete for an unloaded letter leaves the screen open.
		assertFalse(detail.isFinishing());
	}

	private void confirmDelete(MailListActivity a) {
		// The list's delete asks through a standard AlertDialog, unlike the detail's custom
		// dialog.
		tap(a.findViewById(R.id.tv_delete));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
