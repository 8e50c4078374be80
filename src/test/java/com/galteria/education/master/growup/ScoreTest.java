/*
 * Tests of the score screens after the shared login. openAdd builds the add screen and waits until
 * its subject and student spinners have loaded from the server, because both add tests need them.
 * The add test picks a student, subject and term, fills in rank and score, and expects the screen
 * to finish with RESULT_OK. A second test checks the two required fields in order. The edit test
 * opens an existing score passed as an Intent extra and saves a new rank and score.
 */
package com.galteria.education.master.growup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.galteria.education.master.R;
import com.galteria.education.master.model.Score;
import com.galteria.education.master.ui.growup.ScoreAddActivity;
import com.galteria.education.master.ui.growup.ScoreEditActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Scores: add one for a child of a class, subject and term; edit a score's rank and score. */
public class ScoreTest extends GrowupTestCase {

	/**
	 * Subjects and students load asynchronously; four subjects and three students are the seeded
	 * lists, and selecting before they arrive would pick from an empty adapter.
	 */
	private ScoreAddActivity openAdd() {
		ScoreAddActivity add = Robolectric.buildActivity(ScoreAddActivity.class).setup().get();
		final Spinner subjects = (Spinner) add.findViewById(R.id.sp_add_subject);
		final Spinner students = (Spinner) add.findViewById(R.id.sp_add_student);
		waitUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 4
				&& students.getAdapter() != null && students.getAdapter().getCount() == 3);
		return add;
	}

	@Test
	public void addAScore() {
		ScoreAddActivity add = openAdd();
		assertEquals("大一班", ((Spinner) add.findViewById(R.id.sp_add_class)).getSelectedItem().toString());
		Spinner terms = (Spinner) add.findViewById(R.id.sp_add_term);
		// The terms are fixed at two, with no wait needed, unlike subjects and students.
		assertEquals(2, terms.getAdapter().getCount());
		((Spinner) add.findViewById(R.id.sp_add_student)).setSelection(1);
		((Spinner) add.findViewById(R.id.sp_add_subject)).setSelection(1);
		terms.setSelection(1);
		// Index 1 of each spinner is the second entry: 刘小红, 数学 and the 2025-2026 first term.
		assertEquals("刘小红", ((Spinner) add.findViewById(R.id.sp_add_student)).getSelectedItem().toString());
		assertEquals("数学", ((Spinner) add.findViewById(R.id.sp_add_subject)).getSelectedItem().toString());
		assertEquals("2025-2026学年第一学期", terms.getSelectedItem().toString());
		((EditText) add.findViewById(R.id.et_add_rank)).setText("2");
		((EditText) add.findViewById(R.id.et_add_score)).setText("95");
		add.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("新增成功");
		assertTrue(add.isFinishing());
		// RESULT_OK lets the screen that started this one know a score was added.
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
	}

	@Test
	public void aScoreNeedsItsRankAndScore() {
		ScoreAddActivity add = openAdd();
		add.findViewById(R.id.newsfeedpublish_submit).performClick();
		// Rank is checked before score, and each empty field is refused in turn; the screen stays
		// open.
		waitForToast("排名不能为空");
		((EditText) add.findViewById(R.id.et_add_rank)).setText("3");
		add.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("分数不能为空");
		assertFalse(add.isFinishing());
	}

	@Test
	public void editAScore() {
		Score score = new Gson().fromJson("{\"scoreId\":\"1\",\"termName\":\"2024-2025学年第二学期\","
				+ "\"subjectName\":\"语言\",\"studentName\":\"张小明\",\"rank\":\"1\",\"score\":\"优\"}", Score.class);
		ScoreEditActivity edit = Robolectric.buildActivity(ScoreEditActivity.class,
				new Intent().putExtra("score", score)).setup().get();
		// On the edit screen student and subject are plain text fields filled from the extra, not
		// spinners.
		assertEquals("张小明", ((EditText) edit.findViewById(R.id.sp_add_student)).getText().toString());
		assertEquals("语言", ((EditText) edit.findViewById(R.id.sp_add_subject)).getText().toString());
		((EditText) edit.findViewById(R.id.et_add_rank)).setText("2");
		((EditText) edit.findViewById(R.id.et_add_score)).setText("88.5");
		edit.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("修改成功");
		assertTrue(edit.isFinishing());
	}
}
