/*
 * Walks the teacher notice screens. A TeacherNewsActivity pager holds a received tab at position 0
 * and a sent tab at position 1, and tab() reaches each one's list. Taps on rows or the add button
 * start SchoolNewsWriteActivity, which startNext builds. Sending happens in a separately built
 * TeacherNewsWriteActivity, and deleting goes through a row's menu, checked again with ask.
 * Further tests cover the received list reloading after recreate() and a details screen filled
 * from a notice passed in its intent.
 */
package com.galteria.education.master.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.model.News;
import com.galteria.education.master.ui.school.SchoolNewsWriteActivity;
import com.galteria.education.master.ui.school.TeacherNewsActivity;
import com.galteria.education.master.ui.school.TeacherNewsDetailsActivity;
import com.galteria.education.master.ui.school.TeacherReceiveFragment;
import com.galteria.education.master.ui.school.TeacherNewsWriteActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Teacher notices: received and sent tabs, the write screens they open, sending, deleting, the details screen. */
public class TeacherNewsTest extends LegacyTestCase {

	/**
	 * The cast needs the pager's adapter to be a FragmentPagerAdapter. getView() is non-null only
	 * for a fragment whose view exists, so getItem must hand back the fragment the pager has
	 * already laid out.
	 */
	private static ListView tab(TeacherNewsActivity news, int position) {
		ViewPager pager = (ViewPager) news.findViewById(R.id.view_pager);
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.list);
	}

	@Test
	public void receivedAndSentNoticesOpenSendAndDelete() {
		login();
		TeacherNewsActivity news = Robolectric.buildActivity(TeacherNewsActivity.class, new Intent()).setup().get();
		ListView received = tab(news, 0);
		waitUntil(() -> listShows(received, "教研活动安排"));
		// A received notice opens the write screen showing its content with send visible.
		// WebServiceRulesTest shows a sent notice opening the same screen with send hidden.
		received.performItemClick(null, 0, 0);
		SchoolNewsWriteActivity shown = startNext(news, SchoolNewsWriteActivity.class);
		assertEquals("本周三下午开展教研活动，请各位老师准时参加。",
				((TextView) shown.findViewById(R.id.et_teacher_news_write_content)).getText().toString());
		assertEquals(View.VISIBLE, shown.findViewById(R.id.newsfeedpublish_send).getVisibility());

		assertEquals(View.VISIBLE, news.findViewById(R.id.newsfeedpublish_add).getVisibility());
		news.findViewById(R.id.newsfeedpublish_add).performClick();
		SchoolNewsWriteActivity write = startNext(news, SchoolNewsWriteActivity.class);
		// The add button opens the same write screen with an empty title.
		assertEquals("", ((TextView) write.findViewById(R.id.et_teacher_news_write_title)).getText().toString());

		// The notice is sent from TeacherNewsWriteActivity built directly. After "发布成功" the screen
		// finishes itself.
		TeacherNewsWriteActivity teacherWrite = Robolectric.buildActivity(TeacherNewsWriteActivity.class,
				new Intent()).setup().get();
		((EditText) teacherWrite.findViewById(R.id.et_teacher_news_write_title)).setText("安全演练");
		((EditText) teacherWrite.findViewById(R.id.et_teacher_news_write_content)).setText("周四上午十点消防演练。");
		teacherWrite.findViewById(R.id.newsfeedpublish_send).performClick();
		waitForToast("发布成功");
		assertTrue(teacherWrite.isFinishing());

		// A new TeacherNewsActivity is built so the sent tab loads again from the server, where
		// the new notice is now the first row.
		TeacherNewsActivity again = Robolectric.buildActivity(TeacherNewsActivity.class, new Intent()).setup().get();
		ListView sent = tab(again, 1);
		waitUntil(() -> listShows(sent, "安全演练"));
		row(sent, 0).findViewById(R.id.iv_school_news_action).performClick();
		waitUntil(() -> true);
		clickInDialog("删除");
		waitForToast("删除成功");
		assertFalse(listShows(sent, "安全演练"));
		// The server is queried directly so the deletion is confirmed in its data, not only in the
		// list.
		assertFalse(ask("NoticeServiceImpl", "findTeacherNotice", "1", "2", 1, 1, 10).contains("安全演练"));
	}

	@Test
	public void theReceivedNoticesComeBackWhenTheSystemRecreatesTheScreen() {
		login();
		ActivityController<TeacherNewsActivity> news = Robolectric.buildActivity(TeacherNewsActivity.class,
				new Intent()).setup();
		// recreate() rebuilds the activity and its fragments. The received fragment is looked up
		// in the fragment manager instead of through tab(), and the test fails unless such a
		// fragment exists and its list loads again.
		news.recreate();
		for (Fragment f : news.get().getSupportFragmentManager().getFragments()) {
			if (f instanceof TeacherReceiveFragment) {
				final ListView received = (ListView) f.getView().findViewById(R.id.list);
				waitUntil(() -> listShows(received, "教研活动安排"));
				return;
			}
		}
		fail("no received tab");
	}

	@Test
	public void detailsShowTheGivenNotice() {
		login();
		// Gson sets only these four fields. The whole object goes in as the "news" extra, and the
		// screen fills creator, title and content from it.
		News notice = new Gson().fromJson("{\"noticeId\":\"2\",\"newsTitle\":\"教研活动安排\","
				+ "\"content\":\"本周三下午开展教研活动。\",\"creatorName\":\"李芳\"}", News.class);
		TeacherNewsDetailsActivity details = Robolectric.buildActivity(TeacherNewsDetailsActivity.class,
				new Intent().putExtra("news", notice)).setup().get();
		assertEquals("李芳", ((TextView) details.findViewById(R.id.tv_teacher_news_details_user)).getText().toString());
		assertEquals("教研活动安排", ((TextView) details.findViewById(R.id.tv_teacher_news_details_title)).getText().toString());
		assertEquals("本周三下午开展教研活动。", ((TextView) details.findViewById(R.id.tv_teacher_news_details_content)).getText().toString());
	}
}
