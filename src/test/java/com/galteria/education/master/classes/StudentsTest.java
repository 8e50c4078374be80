/*
 * Tests the class student list. It reads the names, opens a student, edits through the long-press
 * menu, deletes with a confirmation and switches class. It also checks that the refused or
 * cancelled actions leave the data unchanged. openStudents sets the shared screen and list fields.
 * names reads Student rows only, so the header rows are ignored. Since row 2 opens the second
 * listed name, row 1 is the first student.
 */
package com.galteria.education.master.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.Student;
import com.galteria.education.master.ui.classes.student.ClassesSyncCourseActivity;
import com.galteria.education.master.ui.classes.student.StudentInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Class students: list, open, edit and delete. */
public class StudentsTest extends ClassesTestCase {

	private ClassesSyncCourseActivity screen;
	private ListView list;

	private void openStudents() {
		screen = openEntry(0, ClassesSyncCourseActivity.class);
		list = (ListView) screen.findViewById(R.id.list);
		// Waits for more than two adapter rows before names is read.
		waitUntil(() -> list.getAdapter().getCount() > 2);
	}

	/**
	 * Appends each Student's name and one space in list order. Other rows add nothing, so three
	 * students give three names with three spaces.
	 */
	private String names() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof Student) {
				b.append(((Student) o).studentName).append(' ');
			}
		}
		return b.toString();
	}

	@Test
	public void listOpenEditAndDeleteAStudent() {
		openStudents();
		assertEquals("张小明 刘小红 陈小华 ", names());
		// a tap opens the student with the parents
		clickRow(list, 2);
		final StudentInfoActivity info = startNext(screen, StudentInfoActivity.class);
		waitUntil(() -> ((TextView) info.findViewById(R.id.et_name)).getText().toString().equals("刘小红"));
		// The parent line joins the name and the phone number with two spaces.
		assertTrue(findText(info.findViewById(R.id.ll_parent), "刘洋  13900000012"));
		assertEquals("大一班", ((TextView) info.findViewById(R.id.tv_class_name)).getText().toString());

		// long press, 编辑: change the address and save
		longClickRow(list, 2);
		popupView(R.id.option_edit).performClick();
		final StudentInfoActivity edit = startNext(screen, StudentInfoActivity.class);
		waitUntil(() -> ((TextView) edit.findViewById(R.id.et_name)).getText().length() > 0);
		((EditText) edit.findViewById(R.id.et_address)).setText("光明路9号");
		edit.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("修改成功");
		assertTrue(edit.isFinishing());
		// Saving finishes the edit screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// Reopening the second student shows the saved address, so the change was stored.
		clickRow(list, 2);
		final StudentInfoActivity again = startNext(screen, StudentInfoActivity.class);
		waitUntil(() -> ((TextView) again.findViewById(R.id.et_address)).getText().toString().equals("光明路9号"));

		// long press, 删除, 确定: the student is gone
		longClickRow(list, 1);
		popupView(R.id.option_delete).performClick();
		assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除此学生？"));
		clickInDialog(R.id.tv_ensure);
		waitUntil(() -> names().equals("刘小红 陈小华 "));

		// pick the other class: its students, one page of them
		final RecyclerView classes = (RecyclerView) screen.findViewById(R.id.classes_list);
		classes.getChildAt(1).findViewById(R.id.tv_classes_name).performClick();
		waitUntil(() -> names().equals("赵小军 孙小丽 "));
		// This class has a single page, so onLoadMore leaves both names unchanged.
		screen.onLoadMore();
		waitLoaded();
		assertEquals("赵小军 孙小丽 ", names());
	}

	@Test
	public void cancelAndAnEmptyNameKeepTheStudent() {
		openStudents();
		longClickRow(list, 1);
		popupView(R.id.option_edit).performClick();
		final StudentInfoActivity edit = startNext(screen, StudentInfoActivity.class);
		waitUntil(() -> ((TextView) edit.findViewById(R.id.et_name)).getText().length() > 0);
		((EditText) edit.findViewById(R.id.et_name)).setText(" ");
		edit.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("姓名不能为空");
		assertFalse(edit.isFinishing());

		longClickRow(list, 1);
		popupView(R.id.option_delete).performClick();
		// Cancel closes the dialog without deleting, so the refresh below still shows all three
		// students.
		clickInDialog(R.id.tv_cancel);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		screen.onRefresh();
		waitUntil(() -> names().equals("张小明 刘小红 陈小华 "));
	}
}
