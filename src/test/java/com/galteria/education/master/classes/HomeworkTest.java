/*
 * Tests the daily homework screen, entry 5 of the classes tab. titles() joins the homework titles
 * from the list's adapter. openPublish opens the screen, waits for the one existing title, starts
 * PublishDailyworkActivity and checks that it names the class. After publishing, returnTo hands
 * the publish screen's result back, the list is expected to show the new title first, and row 1
 * then opens the detail. The refusal test checks a missing title and then missing text.
 */
package com.galteria.education.master.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.Homework;
import com.galteria.education.master.ui.classes.dailywork.ClassesHomeworkActivity;
import com.galteria.education.master.ui.classes.dailywork.ClassesHomeworkDetailActivity;
import com.galteria.education.master.ui.classes.dailywork.PublishDailyworkActivity;

import org.junit.Test;

/** Daily homework: the class's homework, publishing one (title and text required), opening one. */
public class HomeworkTest extends ClassesTestCase {

	private ClassesHomeworkActivity screen;
	private ListView list;

	private String titles() {
		StringBuilder b = new StringBuilder();
		// Starts at 1 and stops before the last item, so the first and last adapter items are
		// never cast to Homework; with one homework the count is 3.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			b.append(((Homework) list.getAdapter().getItem(i)).title).append(' ');
		}
		return b.toString();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private PublishDailyworkActivity openPublish() {
		screen = openEntry(5, ClassesHomeworkActivity.class);
		list = (ListView) screen.findViewById(R.id.classes_list);
		waitUntil(() -> titles().equals("亲子阅读 "));
		screen.findViewById(R.id.create_dailywork).performClick();
		PublishDailyworkActivity publish = startNext(screen, PublishDailyworkActivity.class);
		assertEquals("大一班", text(publish, R.id.tv_classes));
		return publish;
	}

	@Test
	public void publishHomeworkThenOpenIt() {
		PublishDailyworkActivity publish = openPublish();
		((EditText) publish.findViewById(R.id.tv_title)).setText("认识颜色");
		((EditText) publish.findViewById(R.id.tv_content)).setText("找出家里三样红色的东西。");
		publish.findViewById(R.id.tv_ensure).performClick();
		waitForToast("发布成功");
		// Delivers the publish screen's result to the list screen, as Android would on its return,
		// after which the new title is expected at the top.
		returnTo(screen, publish);
		waitUntil(() -> titles().equals("认识颜色 亲子阅读 "));

		// Row 1 is the newest homework, as titles() counts from 1.
		clickRow(list, 1);
		ClassesHomeworkDetailActivity detail = startNext(screen, ClassesHomeworkDetailActivity.class);
		assertEquals("大一班", text(detail, R.id.tv_classes));
		assertEquals("认识颜色", text(detail, R.id.tv_title));
		assertEquals("找出家里三样红色的东西。", text(detail, R.id.tv_content));
	}

	@Test
	public void noTitleOrNoTextIsRefused() {
		PublishDailyworkActivity publish = openPublish();
		publish.findViewById(R.id.tv_ensure).performClick();
		// With nothing filled in, the missing title is reported first.
		waitForToast("必须输入标题");
		((EditText) publish.findViewById(R.id.tv_title)).setText("认识颜色");
		publish.findViewById(R.id.tv_ensure).performClick();
		waitForToast("必须输入内容");
		// The publish screen stays open after both refusals.
		assertFalse(publish.isFinishing());
		// Refreshing and comparing the titles shows that nothing was published.
		screen.onRefresh();
		waitLoaded();
		assertEquals("亲子阅读 ", titles());
	}
}
