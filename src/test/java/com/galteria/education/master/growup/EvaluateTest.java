/*
 * Follows one weekly evaluation from creation to deletion. The fragment lists and searches by
 * name, and EvaluateAddActivity writes the evaluation. The me tab's weekly list then shows it, the
 * author edits it on the detail screen, and the row's action sheet deletes it. Here row(list, i)
 * yields the row's fields joined by '|', so checks use startsWith and endsWith. The search text
 * stays in its field, so each later press of search repeats the same name filter.
 */
package com.galteria.education.master.growup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.growup.EvaluateAddActivity;
import com.galteria.education.master.ui.growup.EvaluateDetailActivity;
import com.galteria.education.master.ui.growup.EvaluateFragment;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.WeeklyEvaluationActivity;
import com.galteria.education.master.widget.ActionSheet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Weekly evaluations: list and search, add one for a child, and its author edits and deletes it. */
public class EvaluateTest extends GrowupTestCase {

	@Test
	public void listSearchAddEditAndDelete() {
		final View v = host(new EvaluateFragment(app, host, host)).getView();
		final ListView list = (ListView) v.findViewById(R.id.list);
		// The fields are student name, time, class and text.
		waitUntil(() -> rows(list) == 1);
		assertTrue(row(list, 0).startsWith("张小明|2025-05-16 17:00:00|大一班|本周积极举手发言，进步很大。"));
		((EditText) v.findViewById(R.id.evaluate_name_et)).setText("小红");
		v.findViewById(R.id.evaluate_search).performClick();
		// The name filter has no match yet, so the list is empty and the no-content view shows.
		waitUntil(() -> v.findViewById(R.id.sv_no_content).getVisibility() == View.VISIBLE && rows(list) == 0);

		// add one for 刘小红 of 大一班
		final EvaluateAddActivity add = Robolectric.buildActivity(EvaluateAddActivity.class).setup().get();
		final Spinner students = (Spinner) add.findViewById(R.id.evalute_add_student_spin);
		// Three students load for the default class, and index 1 is selected below.
		waitUntil(() -> students.getAdapter() != null && students.getAdapter().getCount() == 3);
		assertEquals("大一班", ((Spinner) add.findViewById(R.id.evalute_add_class_spin)).getSelectedItem().toString());
		students.setSelection(1);
		assertEquals("刘小红", students.getSelectedItem().toString());
		((EditText) add.findViewById(R.id.evalute_add_content)).setText("本周学会了自己穿衣服。");
		add.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("评价成功");
		assertTrue(add.isFinishing());
		// The add screen finishes with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		// Search reruns with the same name filter and now finds the new evaluation.
		v.findViewById(R.id.evaluate_search).performClick();
		waitUntil(() -> rows(list) == 1);
		assertTrue(row(list, 0).startsWith("刘小红|"));
		assertTrue(row(list, 0).endsWith("|本周学会了自己穿衣服。"));

		// the REST weekly-evaluation list of the me tab shows it too
		final WeeklyEvaluationActivity weekly = openMeEntry(Robolectric.buildActivity(HomeActivity.class).setup().get(),
				R.id.weekly_evaluation, WeeklyEvaluationActivity.class);
		waitUntil(() -> findText(weekly.findViewById(R.id.list), "本周学会了自己穿衣服。"));

		// its author edits it
		clickRow(list, 0);
		EvaluateDetailActivity detail = startNext(host, EvaluateDetailActivity.class);
		// The author sees the edit control, and pressing it makes the text editable.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.newsfeedpublish_add).getVisibility());
		detail.findViewById(R.id.newsfeedpublish_add).performClick();
		((EditText) detail.findViewById(R.id.evalute_add_content)).setText("本周学会了自己系鞋带。");
		detail.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("修改成功");
		v.findViewById(R.id.evaluate_search).performClick();
		waitUntil(() -> rows(list) == 1 && row(list, 0).endsWith("|本周学会了自己系鞋带。"));

		// and deletes it
		View action = list.getAdapter().getView(0, null, list).findViewById(R.id.evaluate_action);
		assertEquals(View.VISIBLE, action.getVisibility());
		action.performClick();
		waitUntil(() -> true);
		// The action sheet is found by its fragment tag, and its delete entry is pressed.
		ActionSheet sheet = (ActionSheet) host.getSupportFragmentManager().findFragmentByTag("actionSheet");
		View delete = sheet.getDialog().findViewById(android.R.id.content);
		assertTrue(findText(delete, "删除"));
		clickText(delete, "删除");
		// Deleting asks again in an AlertDialog, confirmed with its positive button.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功");
		// The filtered list is empty afterwards.
		assertEquals(0, rows(list));
	}

	@Test
	public void anEvaluationWithoutTextIsRefused() {
		final EvaluateAddActivity add = Robolectric.buildActivity(EvaluateAddActivity.class).setup().get();
		final Spinner students = (Spinner) add.findViewById(R.id.evalute_add_student_spin);
		waitUntil(() -> students.getAdapter() != null && students.getAdapter().getCount() == 3);
		((EditText) add.findViewById(R.id.evalute_add_content)).setText("  ");
		add.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("请输入评价内容");
		assertTrue(!add.isFinishing());
	}
}
