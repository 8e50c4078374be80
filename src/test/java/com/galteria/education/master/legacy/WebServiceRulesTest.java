/*
 * Checks refusals and read-only modes across several screens, then paging and a stopped server.
 * The type helper fills an EditText. Homework and notice forms are driven through their validation
 * toasts in order, and homework and sent notices are opened in their view modes. The mailbox is
 * filled through ask until it needs a second page, which is brought in by laying the list out tall
 * enough to show its last row. Stopping the base class's server before a screen loads checks the
 * network failure toast.
 */
package com.galteria.education.master.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galteria.education.master.R;
import com.galteria.education.master.model.Evaluate;
import com.galteria.education.master.ui.classes.classesnotice.ClassesNewsDetailsActivity;
import com.galteria.education.master.ui.classes.dailywork.ClassesHomeworkWriteActivity;
import com.galteria.education.master.ui.school.SchoolMasterEmailActivity;
import com.galteria.education.master.ui.school.SchoolNewsWriteActivity;
import com.galteria.education.master.ui.school.TeacherNewsActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Refusals, read-only views, paging and an unreachable server. */
public class WebServiceRulesTest extends LegacyTestCase {

	/**
	 * The cast fails unless the view with this id is an EditText.
	 */
	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void homeworkFormsRefuseEmptyTextAndOthersHomework() {
		login();
		ClassesHomeworkWriteActivity write = Robolectric.buildActivity(ClassesHomeworkWriteActivity.class,
				new Intent()).setup().get();
		// The title is checked before the content, so each submit meets the next refusal in turn.
		write.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("请输入标题");
		type(write, R.id.tv_home_word_wirte_title, "画画");
		write.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("请输入作业内容");

		// the seeded homework is a teacher's: shown without the edit button, and the server refuses his edit
		Evaluate others = new Gson().fromJson("{\"newsId\":\"1\",\"sendId\":2,\"title\":\"亲子阅读\","
				+ "\"content\":\"和爸爸妈妈一起读一本绘本。\"}", Evaluate.class);
		// Without the "modify" extra the homework opens read-only: the edit button is hidden and
		// the title cannot take focus.
		ClassesNewsDetailsActivity shown = Robolectric.buildActivity(ClassesNewsDetailsActivity.class,
				new Intent().putExtra("evaluate", others)).setup().get();
		assertEquals(View.GONE, shown.findViewById(R.id.newsfeedpublish_add).getVisibility());
		assertFalse(shown.findViewById(R.id.tv_school_news_details_title).isFocusable());
		// With "modify" true the same screen shows the edit button, and tapping it lets the fields
		// be changed.
		ClassesNewsDetailsActivity edit = Robolectric.buildActivity(ClassesNewsDetailsActivity.class,
				new Intent().putExtra("evaluate", others).putExtra("modify", true)).setup().get();
		edit.findViewById(R.id.newsfeedpublish_add).performClick();
		// A single space is refused as an empty title would be, so blank text counts as empty.
		type(edit, R.id.tv_school_news_details_title, " ");
		edit.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("作业标题不能为空");
		type(edit, R.id.tv_school_news_details_title, "亲子阅读");
		type(edit, R.id.tv_school_news_details_content, "");
		edit.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("作业内容不能为空");
		type(edit, R.id.tv_school_news_details_content, "读两本绘本。");
		edit.findViewById(R.id.newsfeedpublish_submit).performClick();
		// Both fields pass validation here, so the "修改失败，请重试" toast comes from the server refusing
		// the change. The screen stays open.
		waitForToast("修改失败，请重试");
		assertFalse(edit.isFinishing());
	}

	@Test
	public void noticeWriteRefusesEmptyTextAndSentNoticesOpenReadOnly() {
		login();
		TeacherNewsActivity news = Robolectric.buildActivity(TeacherNewsActivity.class, new Intent()).setup().get();
		ViewPager pager = (ViewPager) news.findViewById(R.id.view_pager);
		View sentTab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
		// The sent tab starts empty, which shows as sv_no_content being visible. The notice added
		// below is its first entry.
		waitUntil(() -> sentTab.findViewById(R.id.sv_no_content).getVisibility() == View.VISIBLE);

		news.findViewById(R.id.newsfeedpublish_add).performClick();
		SchoolNewsWriteActivity write = startNext(news, SchoolNewsWriteActivity.class);
		write.findViewById(R.id.newsfeedpublish_send).performClick();
		waitForToast("标题不能为空");
		type(write, R.id.et_teacher_news_write_title, "体检通知");
		write.findViewById(R.id.newsfeedpublish_send).performClick();
		waitForToast("内容不能为空");
		type(write, R.id.et_teacher_news_write_content, "周五上午全体教师体检。");
		write.findViewById(R.id.newsfeedpublish_send).performClick();
		waitForToast("发布成功");

		TeacherNewsActivity again = Robolectric.buildActivity(TeacherNewsActivity.class, new Intent()).setup().get();
		ListView sent = (ListView) ((FragmentPagerAdapter) ((ViewPager) again.findViewById(R.id.view_pager))
				.getAdapter()).getItem(1).getView().findViewById(R.id.list);
		waitUntil(() -> listShows(sent, "体检通知"));
		sent.performItemClick(null, 0, 0);
		SchoolNewsWriteActivity shown = startNext(again, SchoolNewsWriteActivity.class);
		assertEquals("周五上午全体教师体检。", ((EditText) shown.findViewById(R.id.et_teacher_news_write_content)).getText().toString());
		// Unlike a received notice, a sent notice opens with send hidden and a title that cannot
		// take focus.
		assertEquals(View.GONE, shown.findViewById(R.id.newsfeedpublish_send).getVisibility());
		assertFalse(shown.findViewById(R.id.et_teacher_news_write_title).isFocusable());
	}

	@Test
	public void theMailboxPagesByTen() {
		login();
		for (int i = 1; i <= 10; i++) {
			// Ten letters are added, each reply starting with "1:", so the first page is full of
			// new letters and the seeded ones move to page two.
			assertTrue(ask("MasterMailboxServiceImpl", "addMailboxMessageLog", "11", "13900000011", 1, 11,
					"来信" + i, "内容" + i, -1).startsWith("1:"));
		}
		SchoolMasterEmailActivity box = Robolectric.buildActivity(SchoolMasterEmailActivity.class).setup().get();
		ListView list = (ListView) box.findViewById(R.id.list);
		// ten letters and the footer; the next page comes when the last row shows
		waitUntil(() -> list.getAdapter().getCount() == 11);
		assertFalse(listShows(list, "关于延长午睡时间的建议"));
		// Measuring and laying the list out 20000 pixels tall puts every row on screen, including
		// the last one that triggers the next page. Going from 11 to 13 rows is the second page's
		// two rows arriving.
		waitUntil(() -> {
			list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 1080, 20000);
			return list.getAdapter().getCount() == 13;
		});
		assertTrue(listShows(list, "关于延长午睡时间的建议"));
	}

	@Test
	public void anUnreachableServerIsReported() {
		login();
		// The server is stopped before the screen is built, so its very first load fails.
		server.stop();
		Robolectric.buildActivity(SchoolMasterEmailActivity.class).setup();
		waitForToast("网络连接失败");
	}
}
