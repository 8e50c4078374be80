/*
 * Tests the weekly timetable screen, entry 4 of the classes tab. One week fills the list's adapter
 * with seven items, row 1 being Monday, and the dates are checked against this week's Monday
 * computed with Calendar. The footer's load-more grows the list to twelve items, and row 6 shows
 * the next Monday. Removing the lessons of class 2 through serveData and choosing that class shows
 * an empty view over the list at the same height; choosing class 1 again hides it.
 */
package com.galteria.education.master.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.classes.lesson.ClassesWorkActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Weekly lessons: this week's timetable of the chosen class; a class without one shows the empty view. */
public class LessonsTest extends ClassesTestCase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void thisWeeksTimetable() {
		ClassesWorkActivity screen = openEntry(4, ClassesWorkActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter().getCount() == 7);
		Calendar monday = Calendar.getInstance();
		// Steps back to this week's Monday. DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (d +
		// 5) % 7 is the number of days since Monday: Monday 2 gives 0, Wednesday 4 gives 2, Sunday
		// 1 gives 6.
		monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		// Row 1 is Monday; row 5 is checked below as Friday.
		View row = row(list, 1);
		assertEquals("星期一", text(row, R.id.tv_classes_work_week));
		assertEquals("时间：" + new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime()),
				text(row, R.id.tv_classes_work_date));
		GridView lessons = (GridView) row.findViewById(R.id.classes_list1);
		// Monday of the first class has two lessons, and the second is checked.
		assertEquals(2, lessons.getAdapter().getCount());
		View second = lessons.getAdapter().getView(1, null, lessons);
		assertEquals("数学", text(second, R.id.tv_lesson_name));
		assertEquals("10:00-10:30", text(second, R.id.tv_lesson_time));
		assertEquals("星期五", text(row(list, 5), R.id.tv_classes_work_week));
		// While there is a timetable, the empty view is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.sv_no_content).getVisibility());
	}

	@Test
	public void loadMoreAddsNextWeek() {
		ClassesWorkActivity screen = openEntry(4, ClassesWorkActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		waitUntil(() -> list.getCount() == 7);
		screen.findViewById(R.id.xlistview_footer_content).performClick();
		// The next week takes the list from 7 to 12 items.
		waitUntil(() -> list.getCount() == 12);
		Calendar monday = Calendar.getInstance();
		// The same offset plus 7 gives next Monday; on a Wednesday that is 7 - 2 = 5 days ahead.
		monday.add(Calendar.DAY_OF_MONTH, 7 - ((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		assertEquals("时间：" + new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime()),
				text(row(list, 6), R.id.tv_classes_work_date));
	}

	@Test
	public void aClassWithoutTimetableShowsTheEmptyViewOverTheList() throws Exception {
		// Drops every lesson with classesId 2 from the served data before the screen loads, so
		// that class has no timetable.
		serveData(data -> data.getJSONArray("lessons").removeIf(l -> ((JSONObject) l).getIntValue("classesId") == 2));
		final ClassesWorkActivity screen = openEntry(4, ClassesWorkActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
		final View none = screen.findViewById(R.id.sv_no_content);
		RecyclerView classes = (RecyclerView) screen.findViewById(R.id.itemRv);
		// Clicks the second class in the class selector.
		classes.getChildAt(1).findViewById(R.id.tv_classes_name).performClick();
		waitUntil(() -> none.getVisibility() == View.VISIBLE);
		// the first class's days stay in the list, under the empty view
		ViewGroup both = (ViewGroup) list.getParent();
		// The empty view comes after the list among their siblings, so it is drawn over it.
		assertTrue(both.indexOfChild(none) > both.indexOfChild(list));
		assertTrue(list.getHeight() > 0);
		// Matching the list's height, with a background, the empty view covers the first class's
		// rows that stay in the list.
		assertEquals(list.getHeight(), none.getHeight());
		assertNotNull(none.getBackground());
		// back to the class that has one: it shows, and the empty view goes
		classes.getChildAt(0).findViewById(R.id.tv_classes_name).performClick();
		// Choosing the class that has lessons hides the empty view again.
		waitUntil(() -> none.getVisibility() == View.GONE);
	}
}
