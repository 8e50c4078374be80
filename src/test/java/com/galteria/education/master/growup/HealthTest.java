/*
 * Tests of the health screens as the principal, each built directly with Robolectric after the
 * shared login. The reminder test follows a parent's reminder from the list into its detail, sends
 * a reply, reopens the reminder to see the reply kept, and then searches a date range that holds
 * no reminders. The parent-side reminder screen is checked to refuse the principal, who has no
 * child. The knowledge screen is tested twice: it publishes an article for the default class after
 * its input checks, and it opens an existing article in detail mode and saves an edit.
 */
package com.galteria.education.master.growup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.model.HealthModel;
import com.galteria.education.master.ui.growup.HealthCommonSenseAddActivity;
import com.galteria.education.master.ui.growup.HealthRemindActivity;
import com.galteria.education.master.ui.growup.HealthRemindAddActivity;
import com.galteria.education.master.ui.growup.HealthRemindDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Health reminders (list, search, replies) and health knowledge (add, edit). */
public class HealthTest extends GrowupTestCase {

	@Test
	public void remindersListSearchAndReply() {
		HealthRemindActivity reminds = Robolectric.buildActivity(HealthRemindActivity.class).setup().get();
		final ListView list = (ListView) reminds.findViewById(R.id.list);
		// The seeded reminder is the only one, written by 張小明's parent.
		waitUntil(() -> rows(list) == 1);
		assertEquals("张小明家长|2025-05-12 07:50:00|孩子有点咳嗽，请提醒多喝水。", row(list, 0));

		clickRow(list, 0);
		HealthRemindDetailActivity detail = startNext(reminds, HealthRemindDetailActivity.class);
		final View talk = detail.findViewById(R.id.common_message_detail_page);
		waitUntil(() -> findText(talk, "孩子有点咳嗽，请提醒多喝水。"));
		// The reply bar is shown for the principal, so replies can be typed.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_fly).getVisibility());
		// An empty reply is refused before any request.
		detail.findViewById(R.id.tv_classes_message_reply_send).performClick();
		waitForToast("请输入回复");
		((EditText) detail.findViewById(R.id.et_classes_message_content_input)).setText("已提醒孩子多喝水。");
		detail.findViewById(R.id.tv_classes_message_reply_send).performClick();
		waitForToast("回复成功");
		// The reply shows in the open conversation as soon as it succeeds.
		assertTrue(findText(talk, "已提醒孩子多喝水。"));

		// the reply is kept: the reminder opened again shows it
		clickRow(list, 0);
		// The detail screen is started again from the list, so the conversation is loaded afresh
		// from the server.
		HealthRemindDetailActivity again = startNext(reminds, HealthRemindDetailActivity.class);
		final View talkAgain = again.findViewById(R.id.common_message_detail_page);
		waitUntil(() -> findText(talkAgain, "已提醒孩子多喝水。"));

		pickDate(reminds.findViewById(R.id.remind_start_time_et), 2025, 5, 13);
		pickDate(reminds.findViewById(R.id.remind_end_time_et), 2025, 5, 31);
		reminds.findViewById(R.id.remind_search).performClick();
		// The reminder is from 12 May, so a range from 13 May matches none and the empty view
		// shows.
		waitUntil(() -> rows(list) == 0 && reminds.findViewById(R.id.sv_no_content).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aParentsReminderScreenHasNoChildForThePrincipal() {
		HealthRemindAddActivity add = Robolectric.buildActivity(HealthRemindAddActivity.class).setup().get();
		((EditText) add.findViewById(R.id.remind_add_content)).setText("孩子今天有点发烧。");
		add.findViewById(R.id.newsfeedpublish_submit).performClick();
		// The principal has no child to attach the reminder to, so submitting is refused and the
		// screen stays open.
		waitForToast("无小孩信息");
		assertFalse(add.isFinishing());
	}

	@Test
	public void addAnArticleForAClassAndEditOne() {
		HealthCommonSenseAddActivity add = Robolectric.buildActivity(HealthCommonSenseAddActivity.class).setup().get();
		assertEquals("大一班", ((Spinner) add.findViewById(R.id.health_add_class_spin)).getSelectedItem().toString());
		// Checks run title first, then content, each refused with its own toast.
		add.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("请输入标题");
		((EditText) add.findViewById(R.id.health_add_title)).setText("夏季防暑");
		add.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("请输入内容");
		((EditText) add.findViewById(R.id.health_add_content)).setText("多喝水，午间少在户外活动。");
		add.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("发布成功");
		assertTrue(add.isFinishing());

		HealthModel article = new HealthModel("勤洗手，多通风。", "2025-03-20 10:00:00", "1", 1, 9, 1, "大一班",
				"春季传染病预防", 1, "master");
		// Passing a healthModel extra opens the screen in detail mode: a detail title and no
		// submit button.
		HealthCommonSenseAddActivity edit = Robolectric.buildActivity(HealthCommonSenseAddActivity.class,
				new Intent().putExtra("healthModel", article)).setup().get();
		assertEquals("常识详情", ((TextView) edit.findViewById(R.id.tv_header_title)).getText().toString());
		assertEquals(View.GONE, edit.findViewById(R.id.newsfeedpublish_submit).getVisibility());
		// The add button turns on editing and shows the submit button again.
		edit.findViewById(R.id.newsfeedpublish_add).performClick();
		((EditText) edit.findViewById(R.id.health_add_content)).setText("勤洗手，多通风，少去人多的地方。");
		edit.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("修改成功！");
		assertTrue(edit.isFinishing());
	}
}
