/*
 * Tests that a message left for a chosen teacher reaches the message board. The teacher spinner
 * loads from the server with a prompt entry first. A submit with no teacher chosen is refused, and
 * the one after choosing 張敏 succeeds and closes the screen. The board, opened from the "mine" tab
 * of the home screen, then lists the message's content.
 */
package com.galteria.education.master.legacy;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.classes.ClassesLeaveMessageActivity;
import com.galteria.education.master.ui.mymessage.messageboard.ClassesFindMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A message written to a chosen teacher shows on the message board of the "mine" tab. */
public class LeaveMessageTest extends LegacyTestCase {

	@Test
	public void aMessageToATeacherShowsOnTheBoard() {
		HomeActivity home = login();
		ClassesLeaveMessageActivity write = Robolectric.buildActivity(ClassesLeaveMessageActivity.class,
				new Intent()).setup().get();
		Spinner teachers = (Spinner) write.findViewById(R.id.sp_choose_teacher);
		// The teachers load asynchronously; the adapter is set only when they arrive.
		waitUntil(() -> teachers.getAdapter() != null);
		// the prompt and the three teachers of the school
		assertTrue(teachers.getAdapter().getCount() == 4 && "张敏".equals(teachers.getAdapter().getItem(2)));
		((EditText) write.findViewById(R.id.et_classes_leavemessage_write_title)).setText("观摩课");
		((EditText) write.findViewById(R.id.et_classes_leavemessage_write_content)).setText("请准备下周的观摩课。");
		write.findViewById(R.id.newsfeedpublish_submit).performClick();
		// Title and content are filled but position 0 is the prompt, so the submit is refused for
		// the missing teacher.
		waitForToast("请选择老师");
		teachers.setSelection(2);
		waitUntil(() -> true);
		write.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("留言成功");
		assertTrue(write.isFinishing());

		// openMeEntry opens the board through its entry on the "mine" tab.
		ClassesFindMessageActivity board = openMeEntry(home, R.id.message_board, ClassesFindMessageActivity.class);
		ListView list = (ListView) board.findViewById(R.id.list);
		waitUntil(() -> listShows(list, "请准备下周的观摩课。"));
	}
}
