/*
 * Exercises the class-notice screens. It opens a notice's detail, adds a notice for a chosen class
 * and deletes it, and feeds the edit screen a notice id by Intent. The notice list follows the
 * class selected in the RecyclerView above it, so switching class means tapping a chip there. The
 * list field is set by the test and read by titles, so titles may only run after it is assigned. A
 * teacher notice published from another screen is checked to stay out of the class list.
 */
package com.galteria.education.master.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.Notice;
import com.galteria.education.master.ui.classes.classesnotice.ClassesNewsActivity;
import com.galteria.education.master.ui.classes.classesnotice.ClassesNoticeEditActivity;
import com.galteria.education.master.ui.school.TeacherNewsWriteActivity;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNewsDetailsActivity;
import com.galteria.education.master.ui.school.teachernotice.TeacherNoticeAddActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Class notices: the chosen class's notices, open, add for a class, delete; the edit screen. */
public class NoticesTest extends ClassesTestCase {

	/**
	 * Assigned in the test before titles reads it.
	 */
	private ListView list;

	/**
	 * Skips the first and last adapter rows and casts every row between them to Notice. With 3
	 * rows only row 1 is read, giving its title and a space. With 2 rows the result is empty.
	 */
	private String titles() {
		StringBuilder b = new StringBuilder();
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			b.append(((Notice) list.getAdapter().getItem(i)).newsTitle).append(' ');
		}
		return b.toString();
	}

	@Test
	public void openAddForAClassAndDeleteNotices() {
		final ClassesNewsActivity screen = openEntry(3, ClassesNewsActivity.class);
		list = (ListView) screen.findViewById(R.id.listview);
		waitUntil(() -> titles().equals("大一班春游通知 "));

		// Row 1 is the first notice, matching where titles starts.
		clickRow(list, 1);
		final SchoolNewsDetailsActivity detail = startNext(screen, SchoolNewsDetailsActivity.class);
		waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_news_content)).getText().toString()
				.equals("本周五大一班春游，请穿运动鞋。"));

		// add one for the other class: it shows in that class's list
		screen.findViewById(R.id.add_notice).performClick();
		TeacherNoticeAddActivity add = startNext(screen, TeacherNoticeAddActivity.class);
		((EditText) add.findViewById(R.id.title)).setText("中一班家长会");
		((EditText) add.findViewById(R.id.content)).setText("周五下午三点在教室开家长会。");
		// choose(1) picks the second class from the range picker, and the label must then name
		// that class.
		add.findViewById(R.id.tv_school_news_details_group_range).performClick();
		choose(1);
		assertEquals("中一班", ((TextView) add.findViewById(R.id.choosegroup)).getText().toString());
		add.findViewById(R.id.sna_submit).performClick();
		waitForToast("发送成功");
		returnTo(screen, add);
		// Back on the list, the first class is still selected, so the new notice does not show.
		assertEquals("大一班春游通知 ", titles());
		RecyclerView classes = (RecyclerView) screen.findViewById(R.id.classes_list);
		// Tapping the second class chip reloads the list for that class.
		classes.getChildAt(1).findViewById(R.id.tv_classes_name).performClick();
		waitUntil(() -> titles().equals("中一班家长会 "));

		// delete it
		View row = row(list, 1);
		// Class notice rows show delete but keep edit hidden.
		assertEquals(View.GONE, row.findViewById(R.id.teacher_notice_edit).getVisibility());
		row.findViewById(R.id.teacher_notice_delete).performClick();
		assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除吗？"));
		clickInDialog(R.id.tv_ensure);
		waitForToast("删除成功");
		// After the delete the second class has no notices, so titles is empty.
		waitUntil(() -> titles().isEmpty());

		// a teacher notice of the older screen (sent to class 1) is no class notice
		TeacherNewsWriteActivity teachers = Robolectric.buildActivity(TeacherNewsWriteActivity.class, new Intent())
				.setup().get();
		((EditText) teachers.findViewById(R.id.et_teacher_news_write_title)).setText("安全演练");
		((EditText) teachers.findViewById(R.id.et_teacher_news_write_content)).setText("周四上午十点消防演练。");
		teachers.findViewById(R.id.newsfeedpublish_send).performClick();
		waitForToast("发布成功");
		// Back on the first class, the wait ends on any notice. The exact comparison then shows
		// the outing notice alone, so the published teacher notice did not join the list.
		classes.getChildAt(0).findViewById(R.id.tv_classes_name).performClick();
		waitUntil(() -> !titles().isEmpty());
		assertEquals("大一班春游通知 ", titles());
	}

	@Test
	public void theEditScreenOpensWithTheNoticeItsCallerPasses() {
		login();
		// The notice id is passed as a String extra.
		Intent intent = new Intent().putExtra("noticeId", "3");
		final ClassesNoticeEditActivity edit = Robolectric.buildActivity(ClassesNoticeEditActivity.class, intent)
				.setup().get();
		final EditText title = (EditText) edit.findViewById(R.id.et_title);
		waitUntil(() -> title.getText().toString().equals("大一班春游通知"));
		assertEquals("大一班", ((TextView) edit.findViewById(R.id.tv_classes)).getText().toString());
		assertEquals("本周五大一班春游，请穿运动鞋。", ((TextView) edit.findViewById(R.id.et_content)).getText().toString());
		title.setText("大一班春游改期");
		edit.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("修改成功");
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// The default of -1 distinguishes a missing extra from a success value of 0.
		assertEquals(0, shadowOf(edit).getResultIntent().getIntExtra("success", -1));
	}
}
