/*
 * Drives the message-board screens under Robolectric. The board is opened either from the classes
 * tab or from the "me" tab, and the create and detail screens are reached from each started board.
 * Lists are read back through contents, which joins the text of each MsgBorad row, so each
 * expectation is a whole joined string with one trailing space per message. Every write or delete
 * is awaited twice: first through a toast, then through the list text changing. The paging test
 * seeds extra server data before the board is opened.
 */
package com.galteria.education.master.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.MsgBorad;
import com.galteria.education.master.ui.mymessage.CreateMessageActivity;
import com.galteria.education.master.ui.mymessage.messageboard.ClassesFindMessageActivity;
import com.galteria.education.master.ui.mymessage.messageboard.DetailMessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Message board: list, write to a teacher, open with replies, reply, delete a reply and a message. */
public class MessageBoardTest extends ClassesTestCase {

	/**
	 * Each message adds its content and one space, so messages "a" and "b" give "a b ". Rows that
	 * are not MsgBorad add nothing.
	 */
	private static String contents(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof MsgBorad) {
				b.append(((MsgBorad) o).content).append(' ');
			}
		}
		return b.toString();
	}

	/**
	 * Presses the positive button of the most recent AlertDialog, so it must run after the click
	 * that opened the confirmation.
	 */
	private void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** From the classes tab's message bar. */
	private ClassesFindMessageActivity openBoard() {
		home = login();
		((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
		waitUntil(() -> true);
		home.findViewById(R.id.rltt_classes_talk).performClick();
		return startNext(home, ClassesFindMessageActivity.class);
	}

	private CreateMessageActivity startCreate(ClassesFindMessageActivity board) {
		board.findViewById(R.id.tv_create_msg).performClick();
		final CreateMessageActivity create = startNext(board, CreateMessageActivity.class);
		waitLoaded();
		return create;
	}

	@Test
	public void writeOpenReplyAndDelete() {
		final ClassesFindMessageActivity board = openBoard();
		final ListView list = (ListView) board.findViewById(R.id.list);
		// Both seeded messages must have loaded, in this order, before any step relies on row
		// positions.
		waitUntil(() -> contents(list).equals("美术课需要添置一批彩笔。 校长，下周家长会的时间需要您确认。 "));

		// write to 张敏; after going back and refreshing it heads the list
		CreateMessageActivity create = startCreate(board);
		((EditText) create.findViewById(R.id.tv_title)).setText("园所开放日");
		((EditText) create.findViewById(R.id.tv_content)).setText("请准备开放日的节目。");
		// Sending needs a receiver. choose(1) takes the second entry of the teacher picker, whose
		// name is checked below.
		create.findViewById(R.id.tv_choose_teacher).performClick();
		choose(1);
		create.findViewById(R.id.tv_send_msg).performClick();
		waitForToast("留言成功！");
		create.onBackPressed();
		// Going back does not reload the board by itself. onRefresh fetches the list again, so the
		// new message moves to the head.
		board.onRefresh();
		waitUntil(() -> contents(list).startsWith("请准备开放日的节目。 "));
		// The cast throws if row 1 is not a MsgBorad. Since contents starts with the new message,
		// row 1 is that message and row 0 is not a message.
		assertEquals("张敏", ((MsgBorad) list.getAdapter().getItem(1)).receiver);

		// open 家长会安排 with its reply
		clickRow(list, 3);
		final DetailMessageActivity detail = startNext(board, DetailMessageActivity.class);
		final ListView thread = (ListView) detail.findViewById(R.id.list);
		// The thread shows the message first and then its single reply. The first row's label
		// counts that one reply.
		waitUntil(() -> contents(thread).equals("校长，下周家长会的时间需要您确认。 定在周五下午三点。 "));
		assertTrue(findText(row(thread, 0), "回复条数(1)"));

		// reply, then delete that reply
		detail.findViewById(R.id.tipLayout).performClick();
		waitUntil(() -> true);
		((EditText) detail.findViewById(R.id.tv_repley_content)).setText("收到，谢谢。");
		detail.findViewById(R.id.btn_commit).performClick();
		waitForToast("回复成功");
		waitUntil(() -> contents(thread).endsWith("定在周五下午三点。 收到，谢谢。 "));
		// Row 2 is the reply just added, after the message at row 0 and the older reply at row 1.
		// That row is expected to show the action control.
		View reply = row(thread, 2).findViewById(R.id.tv_class_message_action);
		assertEquals(View.VISIBLE, reply.getVisibility());
		reply.performClick();
		confirm();
		// Deleting the reply returns the thread to the message and its original reply only.
		waitUntil(() -> contents(thread).equals("校长，下周家长会的时间需要您确认。 定在周五下午三点。 "));

		// delete the message
		row(list, 3).findViewById(R.id.tv_class_message_action).performClick();
		confirm();
		waitUntil(() -> contents(list).equals("请准备开放日的节目。 美术课需要添置一批彩笔。 "));
	}

	@Test
	public void aFieldMissingOrAnEmptyReplyIsRefused() {
		// from the "me" tab's list
		home = login();
		((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(3);
		waitUntil(() -> home.findViewById(R.id.message_board) != null);
		home.findViewById(R.id.message_board).performClick();
		final ClassesFindMessageActivity board = startNext(home, ClassesFindMessageActivity.class);
		final ListView list = (ListView) board.findViewById(R.id.list);
		// The board reached from the me tab must show four adapter rows before anything is
		// written.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

		CreateMessageActivity create = startCreate(board);
		EditText title = (EditText) create.findViewById(R.id.tv_title);
		EditText content = (EditText) create.findViewById(R.id.tv_content);
		title.setText("园所开放日");
		content.setText("请准备开放日的节目。");
		// No teacher has been chosen yet, so even a filled title and content are refused.
		create.findViewById(R.id.tv_send_msg).performClick();
		waitForToast("信息没有填完哦！");
		create.findViewById(R.id.tv_choose_teacher).performClick();
		// With a teacher chosen, an empty title alone must give the same refusal, and then an
		// empty content alone.
		choose(0);
		title.setText("");
		create.findViewById(R.id.tv_send_msg).performClick();
		waitForToast("信息没有填完哦！");
		title.setText("园所开放日");
		content.setText("");
		create.findViewById(R.id.tv_send_msg).performClick();
		waitForToast("信息没有填完哦！");
		// After three refusals the create screen must still be open.
		assertFalse(create.isFinishing());

		// Row 1 is the first message, whose thread has no reply.
		clickRow(list, 1);
		final DetailMessageActivity detail = startNext(board, DetailMessageActivity.class);
		final ListView thread = (ListView) detail.findViewById(R.id.list);
		waitUntil(() -> contents(thread).equals("美术课需要添置一批彩笔。 "));
		// The reply field was never filled, so committing is refused.
		detail.findViewById(R.id.btn_commit).performClick();
		waitForToast("请输入回复内容!");
		board.onRefresh();
		waitLoaded();
		// Still four rows after a refresh shows that none of the refused attempts stored anything.
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void aLaterPageIsAddedToTheList() throws Exception {
		// Adds 11 messages to the served data. Message i gets id 100 + i and minute 10 + i, so
		// message 0 is the earliest at 10:10 and message 10 the latest at 10:20.
		serveData(data -> {
			for (int i = 0; i < 11; i++) {
				JSONObject m = new JSONObject();
				m.put("messageId", 100 + i);
				m.put("title", "留言" + i);
				m.put("content", "第" + i + "条");
				m.put("sendId", 2);
				m.put("receiveId", 1);
				m.put("parentId", 0);
				m.put("createTime", "2025-04-01 10:" + (10 + i) + ":00");
				data.getJSONArray("messages").add(m);
			}
		});
		final ClassesFindMessageActivity board = openBoard();
		final ListView list = (ListView) board.findViewById(R.id.list);
		// There are 12 rows after the first load.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
		board.onLoadMore();
		// There are 15 rows after onLoadMore, so the later page adds three rows at the end instead
		// of replacing the list.
		waitUntil(() -> list.getAdapter().getCount() == 15);
		// Ending with messages 1 then 0 shows newest-first order, with the two earliest added
		// messages arriving on the later page.
		assertTrue(contents(list).endsWith("第1条 第0条 "));
	}
}
