/*
 * Exercises the weekly-evaluation screens of a class with four rows, two of them for the same
 * child name, and checks the list through its adapter after each result comes back. rowsText
 * encodes each row as the name followed by "-" when flag is 1, which these tests treat as not yet
 * evaluated, or by ":" and the evaluation text otherwise. One string therefore captures both the
 * order and the state of the rows. Writing, changing and searching each open another activity, and
 * returnResult hands its result back before the list is waited on.
 */
package com.galteria.education.master.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.WeeklyEva;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.ReleaseWeekevaluateActivity;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.SearchWeeklyEvalActivity;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.StudentListActivity;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.WeeklyEvaDetailActivity;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.WeeklyEvaluationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Weekly evaluations: the class's list, writing one for a child, changing one, deleting one, searching. */
public class WeeklyEvaluationTest extends MeTestCase {

	/**
	 * For the starting list this gives "张小明:本周积极举手发言，进步很大。 张小明- 刘小红- 陈小华-"; the loop skips the
	 * header at position 0.
	 */
	private static String rowsText(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 1; i <= rows(list); i++) {
			WeeklyEva e = (WeeklyEva) list.getAdapter().getItem(i);
			b.append(e.studentName).append(e.flag == 1 ? "-" : ":" + e.content).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void writeOneForAChildThenChangeIt() {
		final WeeklyEvaluationActivity screen = openEntry(R.id.weekly_evaluation, WeeklyEvaluationActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 4);
		// Only the first 张小明 row has an evaluation; the other three rows have flag 1.
		assertEquals("张小明:本周积极举手发言，进步很大。 张小明- 刘小红- 陈小华-", rowsText(list));

		tap(screen.findViewById(R.id.tv_publish));
		final ReleaseWeekevaluateActivity release = startNext(screen, ReleaseWeekevaluateActivity.class);
		tap(release.findViewById(R.id.tv_choose_student));
		final StudentListActivity students = startNext(release, StudentListActivity.class);
		final ListView studentList = (ListView) students.findViewById(R.id.list_student);
		// The student list has three children and no header, so item position 1 is 刘小红.
		waitUntil(() -> studentList.getAdapter() != null && studentList.getAdapter().getCount() == 3);
		studentList.performItemClick(null, 1, 1);
		// The chosen child reaches the release screen only through this result; the name label is
		// checked right after.
		returnResult(students, release);
		assertEquals("刘小红", ((TextView) release.findViewById(R.id.tv_choose_student)).getText().toString());
		((EditText) release.findViewById(R.id.et_content)).setText("本周学会了自己穿衣服。");
		tap(release.findViewById(R.id.tv_ensure_publish));
		waitForToast("评价成功");
		returnResult(release, screen);
		// A newly evaluated child is expected at the top and its flag-1 row disappears, so the
		// count stays at four.
		waitUntil(() -> rowsText(list).equals("刘小红:本周学会了自己穿衣服。 张小明:本周积极举手发言，进步很大。 张小明- 陈小华-"));

		// open it and change it
		clickRow(list, 1);
		final WeeklyEvaDetailActivity detail = startNext(screen, WeeklyEvaDetailActivity.class);
		EditText content = (EditText) detail.findViewById(R.id.et_eva_content);
		assertEquals("本周学会了自己穿衣服。", content.getText().toString());
		content.setText("本周学会了自己系鞋带。");
		tap(detail.findViewById(R.id.tv_eva_submit));
		waitForToast("修改成功");
		returnResult(detail, screen);
		// Only the start is checked: the changed row must stay first and carry the new text.
		waitUntil(() -> rowsText(list).startsWith("刘小红:本周学会了自己系鞋带。 "));
	}

	@Test
	public void anEvaluatedChildCanBeDeletedAndOneNotEvaluatedCannot() {
		final WeeklyEvaluationActivity screen = openEntry(R.id.weekly_evaluation, WeeklyEvaluationActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 4);
		// Adapter position 2 is the second data row, 张小明 with flag 1, which shows no delete icon;
		// position 1 is the evaluated one.
		assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.iv_del).getVisibility());
		View del = list.getAdapter().getView(1, null, list).findViewById(R.id.iv_del);
		assertEquals(View.VISIBLE, del.getVisibility());
		tap(del);
		// Confirming in the dialog deletes the evaluation; the child stays listed, now with flag
		// 1, in first place.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
		waitUntil(() -> rowsText(list).equals("张小明- 刘小红- 陈小华-"));
	}

	@Test
	public void publishingIsRefusedWithoutAChildOrTextAndThenStillWorks() {
		final WeeklyEvaluationActivity screen = openEntry(R.id.weekly_evaluation, WeeklyEvaluationActivity.class);
		tap(screen.findViewById(R.id.tv_publish));
		final ReleaseWeekevaluateActivity release = startNext(screen, ReleaseWeekevaluateActivity.class);
		View publish = release.findViewById(R.id.tv_ensure_publish);
		tap(publish);
		// No child is chosen yet, so this check fails before the text is looked at.
		waitForToast("请先选择学生");

		tap(release.findViewById(R.id.tv_choose_student));
		final StudentListActivity students = startNext(release, StudentListActivity.class);
		final ListView studentList = (ListView) students.findViewById(R.id.list_student);
		waitUntil(() -> studentList.getAdapter() != null && studentList.getAdapter().getCount() == 3);
		// Position 2 of the student list is 陈小华.
		studentList.performItemClick(null, 2, 2);
		returnResult(students, release);
		tap(publish);
		waitForToast("必须添加评价内容");
		// The same view is tapped again below, so a refusal must leave it clickable.
		assertTrue("the button stays usable after a refusal", publish.isClickable());
		((EditText) release.findViewById(R.id.et_content)).setText("愿意和小朋友分享。");
		tap(publish);
		waitForToast("评价成功");
		returnResult(release, screen);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		waitUntil(() -> rowsText(list).equals("陈小华:愿意和小朋友分享。 张小明:本周积极举手发言，进步很大。 张小明- 刘小红-"));

		// a child not yet evaluated opens for a new evaluation
		clickRow(list, 3);
		final WeeklyEvaDetailActivity detail = startNext(screen, WeeklyEvaDetailActivity.class);
		assertTrue(findText(detail.findViewById(R.id.headerview), "发布评价"));
		tap(detail.findViewById(R.id.tv_eva_submit));
		waitForToast("评价内容未填写");
		((EditText) detail.findViewById(R.id.et_eva_content)).setText("午睡安静。");
		tap(detail.findViewById(R.id.tv_eva_submit));
		waitForToast("评价成功");
		returnResult(detail, screen);
		// This evaluation goes to the top, ahead of 陈小华's from a moment before.
		waitUntil(() -> rowsText(list).startsWith("张小明:午睡安静。 陈小华:愿意和小朋友分享。 "));
	}

	@Test
	public void searchByNameAndDatesWantsACompleteQuery() {
		final WeeklyEvaluationActivity screen = openEntry(R.id.weekly_evaluation, WeeklyEvaluationActivity.class);
		tap(screen.findViewById(R.id.tv_search));
		final SearchWeeklyEvalActivity search = startNext(screen, SearchWeeklyEvalActivity.class);
		final ListView list = (ListView) search.findViewById(R.id.list);
		// Before any query the search screen lists the same four rows as the class list.
		waitUntil(() -> rows(list) == 4);
		View go = search.findViewById(R.id.iv_search);
		tap(go);
		waitForToast("请输入查询条件！");
		// Only the end date is set, so the next tap is refused for the missing start date.
		pickDate(search.findViewById(R.id.et_end_time), 2025, 5, 31);
		tap(go);
		waitForToast("请选择开始时间");
		pickDate(search.findViewById(R.id.et_start_time), 2025, 5, 1);
		// The month is passed one-based: 5 shows as "05".
		assertEquals("2025-05-01", ((TextView) search.findViewById(R.id.et_start_time)).getText().toString());
		tap(go);
		// Between 2025-05-01 and 2025-05-31 only the first 张小明 evaluation is expected.
		waitUntil(() -> rowsText(list).equals("张小明:本周积极举手发言，进步很大。"));

		// back clears the query and shows the class again
		search.onBackPressed();
		waitUntil(() -> rows(list) == 4);
		((EditText) search.findViewById(R.id.et_search_name)).setText("小红");
		tap(go);
		// A name search also matches a child with no evaluation, shown with flag 1 as "刘小红-".
		waitUntil(() -> rowsText(list).equals("刘小红-"));
		search.onBackPressed();
		waitUntil(() -> rows(list) == 4);
		pickDate(search.findViewById(R.id.et_start_time), 2025, 5, 1);
		tap(go);
		// Back has cleared the end date too, so a start date alone is refused the other way round.
		waitForToast("请选择结束时间");
	}
}
