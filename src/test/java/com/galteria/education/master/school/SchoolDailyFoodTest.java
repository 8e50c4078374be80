/*
 * The test seeds 17 menus through BaseWebservice and waits for every callback. It then opens 每日食谱
 * and checks the first page of twenty, newest first, including how a row's date, weekday and
 * content are shown. Asking for the next page after the last one ends with the 数据为空 toast, hides
 * the footer and keeps the twenty rows.
 */
package com.galteria.education.master.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.school.schoolfood.SchoolDailyFoodActivity;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.view.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** 每日食谱: menus from food/list, 20 a page, newest first; the page after the last answers 2200. */
public class SchoolDailyFoodTest extends SchoolTabCase {

	@Test
	public void listsTwentyMenusAPageAndStopsAtNoMoreData() {
		// 17 more menus (written as the older menu screen writes them) make 20 with the 3 seeded
		final AtomicInteger written = new AtomicInteger();
		for (int d = 1; d <= 17; d++) {
			// These requests are sent without waiting for each other; only the total is awaited
			// below.
			BaseWebservice.request(RuntimeEnvironment.getApplication(), "DailyFoodServiceImpl", "addDailyFoodLog",
					new Object[] {1, "master", 1, String.format("2025-04-%02d 星期二", d), "星期二", "午餐：米饭\n点心：梨"},
					(result, state) -> written.incrementAndGet());
		}
		waitUntil(() -> written.get() == 17);

		SchoolDailyFoodActivity a = openEntry("每日食谱", SchoolDailyFoodActivity.class);
		final XListView list = (XListView) a.findViewById(R.id.list);
		// 17 written plus the 3 the server starts with make 20, exactly one page.
		waitUntil(() -> list.getAdapter() != null && menus(list).getCount() == 20);
		View first = menus(list).getView(0, null, list);
		// The newest entry is one the server starts with, so row 0 shows its date and a weekday
		// kept in a separate field.
		assertEquals("2025-05-14", ((TextView) first.findViewById(R.id.tv_meal_time)).getText().toString());
		assertEquals("星期三", ((TextView) first.findViewById(R.id.tv_meal_weekday)).getText().toString());
		// Content lines are shown with a "● " prefix and joined by \r\n.
		assertTrue(((TextView) first.findViewById(R.id.tv_meal_content)).getText().toString()
				.startsWith("● 早餐：小米粥、鸡蛋\r\n● 午餐：面条、牛肉、西兰花"));
		View footer = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, footer.getVisibility());

		// The next page is empty: a toast, the footer gone and still 20 rows.
		footer.performClick();
		waitForToast("数据为空");
		assertEquals(View.GONE, footer.getVisibility());
		assertEquals(20, menus(list).getCount());
	}

	private static BaseAdapter menus(XListView list) {
		// XListView wraps its adapter in a HeaderViewListAdapter, and the rows live in the wrapped
		// one.
		return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}
}
