/*
 * Drives the 教师通知 screens through their UI. Each test opens the entry, waits for the notice 教研活动安排
 * in the first list, then switches to the sent list with teacher_notice_typ2; the sent list is
 * expected to start empty. Notices are created on the add screen: groups are picked in a popup,
 * and a picture or video is attached with helpers from SchoolNoticeTest. The add and edit screens
 * hand their result back to the list through receiveResult, after which the new or edited notice
 * is row 0. The last test writes sent notices beforehand to check paging of ten per page across a
 * delete.
 */
package com.galteria.education.master.school;

import static com.galteria.education.master.school.SchoolNoticeTest.attachPicture;
import static com.galteria.education.master.school.SchoolNoticeTest.attachVideo;
import static com.galteria.education.master.school.SchoolNoticeTest.fetch;
import static com.galteria.education.master.school.SchoolNoticeTest.notices;
import static com.galteria.education.master.school.SchoolNoticeTest.recordVideo;
import static com.galteria.education.master.school.SchoolNoticeTest.row;
import static com.galteria.education.master.school.SchoolNoticeTest.rowTitle;
import static com.galteria.education.master.school.SchoolNoticeTest.writeNotices;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.Notice;
import com.galteria.education.master.ui.school.TeacherNoticeDetailActivity;
import com.galteria.education.master.ui.school.TeacherNoticeEditActivity;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNewsDetailsActivity;
import com.galteria.education.master.ui.school.teachernotice.TeacherNoticeActivity;
import com.galteria.education.master.ui.school.teachernotice.TeacherNoticeAddActivity;
import com.galteria.education.master.widget.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** 教师通知: received and sent tabs, a notice to chosen groups with a picture, its edit and delete. */
public class TeacherNoticeTest extends SchoolTabCase {

	@Test
	public void receivedAndSentTabsAndANoticeToChosenGroupsEditedAndDeleted() throws Exception {
		TeacherNoticeActivity a = openEntry("教师通知", TeacherNoticeActivity.class);
		final XListView rows = (XListView) a.findViewById(R.id.listview);
		waitUntil(() -> rowTitle(rows, 0).equals("教研活动安排"));
		// Rows of the first list hide their edit/delete range; a sent notice shows it, as checked
		// after the add.
		assertEquals(View.GONE, row(rows, 0).findViewById(R.id.teacher_notice_editrange).getVisibility());
		a.findViewById(R.id.teacher_notice_typ2).performClick();
		// The sent list must be empty at the start, which the later counts of 0 after a delete
		// rely on.
		waitUntil(() -> notices(rows).getCount() == 0);

		a.findViewById(R.id.tna_addTv).performClick();
		final TeacherNoticeAddActivity add = startNext(a, TeacherNoticeAddActivity.class);
		// The add screen opens with a dialog showing, and the form is used only after that dialog
		// has closed.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		add.findViewById(R.id.tv_school_news_details_group_range).performClick();
		pickInPopup("确定", 1);
		add.findViewById(R.id.tv_school_news_details_group_range).performClick();
		pickInPopup("确定", 0);
		// Two visits to the group popup add up: both picked groups appear, joined by a comma.
		assertEquals("后勤组,教研组", ((TextView) add.findViewById(R.id.choosegroup)).getText().toString());
		((EditText) add.findViewById(R.id.title)).setText("期末工作安排");
		((EditText) add.findViewById(R.id.content)).setText("请各组周五前交总结。");
		attachPicture(add, R.id.sna_addpic);
		add.findViewById(R.id.sna_submit).performClick();
		waitForToast("发送成功");
		shadowOf(a).receiveResult(new Intent(a, TeacherNoticeAddActivity.class), Activity.RESULT_OK,
				shadowOf(add).getResultIntent());
		// The list only shows the new notice once it has received the add screen's result.
		waitUntil(() -> rowTitle(rows, 0).equals("期末工作安排"));
		assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.teacher_notice_editrange).getVisibility());

		// List position 1 opens row 0, the new notice, because positions in this list are offset
		// by one from the row index that row() uses.
		rows.performItemClick(null, 1, 1);
		SchoolNewsDetailsActivity detail = startNext(a, SchoolNewsDetailsActivity.class);
		final TextView receiver = (TextView) detail.findViewById(R.id.tv_news_receiver);
		waitUntil(() -> receiver.getText().toString().equals("接收：后勤组,教研组"));
		// The one attached picture gives exactly one image view in the detail screen.
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.ll_news_images)).getChildCount());

		// edit: new title, the 教研组 group taken off
		row(rows, 0).findViewById(R.id.teacher_notice_edit).performClick();
		final TeacherNoticeEditActivity edit = startNext(a, TeacherNoticeEditActivity.class);
		final EditText title = (EditText) edit.findViewById(R.id.tv_school_news_details_title);
		// The edit screen must have loaded the current title and closed its dialog before the
		// title is replaced.
		waitUntil(() -> title.getText().toString().equals("期末工作安排") && !ShadowDialog.getLatestDialog().isShowing());
		title.setText("期末工作安排（修订）");
		edit.findViewById(R.id.tv_school_news_details_group_range).performClick();
		pickInPopup("删除", 0);
		edit.findViewById(R.id.sna_submit).performClick();
		waitForToast("修改成功");
		shadowOf(a).receiveResult(new Intent(a, TeacherNoticeEditActivity.class), Activity.RESULT_OK,
				shadowOf(edit).getResultIntent());
		waitUntil(() -> rowTitle(rows, 0).equals("期末工作安排（修订）"));

		// the started-by-intent detail screen reads the edited notice
		Intent byId = new Intent(a, TeacherNoticeDetailActivity.class)
				.putExtra("noticeId", ((Notice) notices(rows).getItem(0)).noticeId);
		// The screen is built straight from an intent that carries only noticeId, not from a
		// click, so it must load the notice by id alone.
		final TeacherNoticeDetailActivity shown = Robolectric.buildActivity(TeacherNoticeDetailActivity.class, byId).setup().get();
		final TextView shownReceiver = (TextView) shown.findViewById(R.id.tv_news_receiver);
		// After the edit, only 后勤组 is left as receiver.
		waitUntil(() -> shownReceiver.getText().toString().equals("接收：后勤组"));
		assertEquals("期末工作安排（修订）", ((TextView) shown.findViewById(R.id.tv_news_title)).getText().toString());

		row(rows, 0).findViewById(R.id.teacher_notice_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
		waitForToast("删除成功");
		// Deleting the only sent notice leaves the sent list empty again.
		waitUntil(() -> notices(rows).getCount() == 0);
	}

	@Test
	public void aVideoRecordedAfterAnOverlongPickedOneIsSent() throws Exception {
		TeacherNoticeActivity a = openEntry("教师通知", TeacherNoticeActivity.class);
		final XListView rows = (XListView) a.findViewById(R.id.listview);
		waitUntil(() -> rowTitle(rows, 0).equals("教研活动安排"));
		a.findViewById(R.id.teacher_notice_typ2).performClick();
		waitUntil(() -> notices(rows).getCount() == 0);
		a.findViewById(R.id.tna_addTv).performClick();
		TeacherNoticeAddActivity add = startNext(a, TeacherNoticeAddActivity.class);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		((EditText) add.findViewById(R.id.title)).setText("期末工作安排");
		((EditText) add.findViewById(R.id.content)).setText("请各组周五前交总结。");
		attachVideo(add, "20000");
		// The picked video is refused as longer than 10 seconds, so only the recorded one below
		// goes with the notice.
		waitForToast("视频长度超过10秒，无法上传");
		add.findViewById(R.id.sna_recvideo_range).performClick();
		// sna_recvideo_range leads to recording, and recordVideo supplies the recorded file back
		// to the add screen.
		recordVideo(add);
		add.findViewById(R.id.sna_submit).performClick();
		waitForToast("发送成功");
		shadowOf(a).receiveResult(new Intent(a, TeacherNoticeAddActivity.class), Activity.RESULT_OK,
				shadowOf(add).getResultIntent());
		waitUntil(() -> rowTitle(rows, 0).equals("期末工作安排"));

		rows.performItemClick(null, 1, 1);
		SchoolNewsDetailsActivity detail = startNext(a, SchoolNewsDetailsActivity.class);
		final View video = detail.findViewById(R.id.rl_news_video);
		// The video area of the detail screen only becomes visible once the notice with a video
		// has loaded.
		waitUntil(() -> video.getVisibility() == View.VISIBLE);
		video.performClick();
		// Tapping the video starts another screen with the video's address in the videoUrl extra,
		// and the test reads that address with fetch.
		assertEquals("video frames", fetch(shadowOf(detail).getNextStartedActivity().getStringExtra("videoUrl")));
	}

	@Test
	public void afterADeleteTheSentNoticesAreStillPaged() {
		final AtomicInteger written = writeNotices(2, 12);
		// writeNotices gives back a counter of notices written so far; the screen opens only after
		// all 12 exist, so the first page is full.
		waitUntil(() -> written.get() == 12);
		TeacherNoticeActivity a = openEntry("教师通知", TeacherNoticeActivity.class);
		final XListView rows = (XListView) a.findViewById(R.id.listview);
		waitUntil(() -> rowTitle(rows, 0).equals("教研活动安排"));
		a.findViewById(R.id.teacher_notice_typ2).performClick();
		// The first page holds 10 of the 12 sent notices, and the footer fetches the remaining 2.
		waitUntil(() -> notices(rows).getCount() == 10);
		rows.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> notices(rows).getCount() == 12);

		row(rows, 0).findViewById(R.id.teacher_notice_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
		waitForToast("删除成功");
		// After a delete the list reloads from the first page, giving 10 rows and not 11. The
		// footer then fetches the single remaining notice, for 11 rows in all.
		waitUntil(() -> notices(rows).getCount() == 10);
		rows.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> notices(rows).getCount() == 11);
	}
}
