/*
 * Tests of writing a day's menu in the school's food screen. The first test goes through the
 * checks in order: no date, then no content, then a successful publish. It then opens the food
 * list from the home screen's school grid and finds the new menu. The second test opens an
 * existing menu passed as an extra, checks that typed content survives a stop and restart, and
 * shows that a date typed into the field instead of picked is refused.
 */
package com.galteria.education.master.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.galteria.education.master.R;
import com.galteria.education.master.model.DailyFood;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.school.SchoolDailyFoodWriteActivity;
import com.galteria.education.master.ui.school.schoolfood.SchoolDailyFoodActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A day's menu written in SchoolDailyFoodWriteActivity shows in the food list of the school tab. */
public class DailyFoodWriteTest extends LegacyTestCase {

	@Test
	public void aDaysMenuIsAddedAndListed() {
		// The home screen login returns is kept, since the food list is opened from its grid
		// later.
		HomeActivity home = login();
		SchoolDailyFoodWriteActivity write = Robolectric.buildActivity(SchoolDailyFoodWriteActivity.class,
				new Intent()).setup().get();
		EditText day = (EditText) write.findViewById(R.id.et_school_dailyfood_write_time);
		EditText menu = (EditText) write.findViewById(R.id.et_school_dailyfood_write_content);
		write.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("请选择日期");

		day.performClick();
		pickInPopup("确定", 2025, 6, 2);
		// The picker writes the date followed by its weekday; 2025-06-02 is a Monday.
		assertTrue(day.getText().toString().startsWith("2025-06-02星期一"));
		write.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("请输入食谱内容");

		menu.setText("早餐：粥\n午餐：饺子");
		write.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("发布成功");
		assertTrue(write.isFinishing());

		GridView grid = (GridView) home.findViewById(R.id.gv_school);
		waitUntil(() -> grid.getAdapter() != null);
		// Grid position 2 of the school tab opens the daily food list.
		grid.performItemClick(null, 2, 2);
		SchoolDailyFoodActivity foods = startNext(home, SchoolDailyFoodActivity.class);
		ListView list = (ListView) foods.findViewById(R.id.list);
		waitUntil(() -> listShows(list, "2025-06-02"));
		assertTrue(listShows(list, "午餐：饺子"));
	}

	@Test
	public void anEditedMenuStaysOnReturnAndATypedDateIsAskedAgain() {
		login();
		DailyFood food = new DailyFood();
		// Passing an existing menu as "data" opens the screen filled with its content.
		food.setFoodDate("2025-06-02 00:00:00");
		food.setFoodDetail("午餐：米饭");
		ActivityController<SchoolDailyFoodWriteActivity> screen = Robolectric.buildActivity(
				SchoolDailyFoodWriteActivity.class, new Intent().putExtra("data", food)).setup();
		EditText day = (EditText) screen.get().findViewById(R.id.et_school_dailyfood_write_time);
		EditText menu = (EditText) screen.get().findViewById(R.id.et_school_dailyfood_write_content);
		assertEquals("午餐：米饭", menu.getText().toString());
		menu.setText("午餐：面条");
		// The round trip through stop and restart must not reload the content from the extra over
		// what was typed.
		screen.pause().stop().restart().start().resume();
		assertEquals("午餐：面条", menu.getText().toString());

		// Only a picked date counts: a date typed into the field is refused with the same prompt
		// as no date.
		day.setText("2025-06-03");
		screen.get().findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("请选择日期");
	}
}
