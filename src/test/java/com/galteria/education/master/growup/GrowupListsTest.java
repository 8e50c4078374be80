/*
 * Tests of the principal's growth-record lists, each run on a fragment or activity after the login
 * in GrowupTestCase. Lists fill asynchronously from the test server, so every check first waits
 * for a row count, then reads rows through row(), which joins a row's visible texts with "|". Some
 * tests add data before opening a screen, by publishing records or through serveData, so that a
 * first page of ten is followed by more rows. Other tests follow a row click into the next
 * activity, which startNext returns from the activity that launched it.
 */
package com.galteria.education.master.growup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.growup.FooterprintDetailActivity;
import com.galteria.education.master.ui.growup.FooterprintFragment;
import com.galteria.education.master.ui.growup.HealthFragment;
import com.galteria.education.master.ui.growup.LifeAddActivity;
import com.galteria.education.master.ui.growup.LifeFragment;
import com.galteria.education.master.ui.growup.LifeStudentActivity;
import com.galteria.education.master.ui.growup.MorningCheckFragment;
import com.galteria.education.master.utils.net.model.MessageModel;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/** Morning checks, body checks, life sketches and footprints: the lists of the principal's classes. */
public class GrowupListsTest extends GrowupTestCase {

	@Test
	public void morningChecksOfAClassInADateRange() {
		// host() commits with commitNow, so the fragment's view exists as soon as it returns.
		View v = host(new MorningCheckFragment(app, host, host)).getView();
		final ListView list = (ListView) v.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 2);
		Spinner classes = (Spinner) v.findViewById(R.id.class_photo_spin);
		assertEquals("大一班", classes.getSelectedItem().toString());
		// The fields read name, time, temperature and three more texts; 刘小红's 08:15 check comes
		// before 張小明's 08:10 one, so the newest check comes first.
		assertEquals("刘小红|2025-05-15 08:15:00|37.1|无|无|无", row(list, 0));
		assertTrue(row(list, 1).startsWith("张小明|2025-05-15 08:10:00|36.6"));

		// the checks are of 2025-05-15: a later range holds none
		pickDate(v.findViewById(R.id.morningcheck_start_time_et), 2025, 5, 16);
		pickDate(v.findViewById(R.id.morningcheck_end_time_et), 2025, 5, 31);
		// pickDate leaves the chosen day in the field as yyyy-MM-dd, which the search then reads.
		assertEquals("2025-05-31", ((EditText) v.findViewById(R.id.morningcheck_end_time_et)).getText().toString());
		v.findViewById(R.id.btn_classes_work_search).performClick();
		final View none = v.findViewById(R.id.sv_no_content);
		// Both conditions are needed, because a search that never ran would still leave the two
		// old rows and no empty view.
		waitUntil(() -> none.getVisibility() == View.VISIBLE && rows(list) == 0);
	}

	@Test
	public void morningChecksLoadTheNextPageAtTheListsEnd() {
		// ten more checks of 大一班: a page of ten leaves two for the next page
		final AtomicInteger stored = new AtomicInteger();
		for (int i = 0; i < 10; i++) {
			// The wait on stored reaching ten makes sure every publish has answered before the
			// list is opened. Together with the two seeded checks that makes twelve.
			new MessageModel().publishHealthRecord(101, "36.5", "正常", "正常", "正常", "良好", "", counting(stored));
		}
		waitUntil(() -> stored.get() == 10);
		final ListView list = (ListView) host(new MorningCheckFragment(app, host, host)).getView().findViewById(R.id.list);
		waitUntil(() -> rows(list) == 10);
		// Selecting the last of the ten loaded rows brings the list's end into view, which loads
		// the next page: 10 + 2 = 12.
		list.setSelection(9);
		waitUntil(() -> rows(list) == 12);
	}

	@Test
	public void aMorningCheckStartAfterItsEndIsRefused() {
		View v = host(new MorningCheckFragment(app, host, host)).getView();
		final ListView list = (ListView) v.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 2);
		pickDate(v.findViewById(R.id.morningcheck_start_time_et), 2025, 5, 20);
		// Start 20 May after end 10 May is refused before any request, so the list keeps its two
		// rows.
		pickDate(v.findViewById(R.id.morningcheck_end_time_et), 2025, 5, 10);
		v.findViewById(R.id.btn_classes_work_search).performClick();
		waitForToast("开始时间不能大于结束时间");
		assertEquals(2, rows(list));
	}

	@Test
	public void aPulledRefreshOfMorningChecksStopsWhenRefusedOrFailed() {
		// The fragment is kept so that onRefresh can be called directly, as the SwipeRefreshLayout
		// would call it on a pull.
		MorningCheckFragment fragment = host(new MorningCheckFragment(app, host, host));
		View v = fragment.getView();
		final ListView list = (ListView) v.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 2);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
		pickDate(v.findViewById(R.id.morningcheck_start_time_et), 2025, 5, 20);
		pickDate(v.findViewById(R.id.morningcheck_end_time_et), 2025, 5, 10);
		// The refreshing state a pull would show is set by hand, so the assertion proves the
		// screen clears it after the refusal.
		swipe.setRefreshing(true);
		fragment.onRefresh();
		waitForToast("开始时间不能大于结束时间");
		assertFalse(swipe.isRefreshing());

		// With the end moved to 31 May the range is valid, so the refresh goes past the date check
		// to the network.
		pickDate(v.findViewById(R.id.morningcheck_end_time_et), 2025, 5, 31);
		// Stopping the server makes the request fail.
		server.stop();
		swipe.setRefreshing(true);
		fragment.onRefresh();
		waitForToast("网络连接失败");
		assertFalse(swipe.isRefreshing());
	}

	@Test
	public void bodyChecksOfAClassAndOfAChildsName() {
		View v = host(new HealthFragment(app, host, host)).getView();
		final ListView list = (ListView) v.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 1);
		// The fields read name, date, then four measures and a rating.
		assertEquals("张小明|2025-04-10|112|19.5|50|55|良好", row(list, 0));

		((Spinner) v.findViewById(R.id.health_spin)).setSelection(1);
		((EditText) v.findViewById(R.id.health_name_et)).setText("小军");
		// The second search type filters by the typed name, and 小军 finds 赵小军.
		v.findViewById(R.id.health_search).performClick();
		// The row count stays one, so the wait is on the first row's text.
		waitUntil(() -> row(list, 0).startsWith("赵小军"));
		assertEquals("赵小军|2025-04-10|103|16.8|49|52|良好", row(list, 0));
	}

	@Test
	public void aLifeSketchOpensItsChildsRecords() {
		View v = host(new LifeFragment(app, host, host)).getView();
		final ListView list = (ListView) v.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 1);
		assertTrue(row(list, 0).startsWith("张小明|2025-05-13 10:30:00|小明在区角游戏中搭了一座城堡。"));

		// The sketch's row opens that child's own records, with the child's name as the header.
		clickRow(list, 0);
		LifeStudentActivity student = startNext(host, LifeStudentActivity.class);
		assertEquals("张小明", ((TextView) student.findViewById(R.id.tv_header_title)).getText().toString());
		final ListView records = (ListView) student.findViewById(R.id.list);
		waitUntil(() -> rows(records) == 1);
		assertTrue(row(records, 0).contains("参观科技馆"));
	}

	@Test
	public void aDaysNextFootprintsComeBelowWhereTheListStands() throws Exception {
		// eleven more of 赵小军's footprints that day: twelve, a page of ten and two
		serveData(data -> {
			// Ids 10 to 20 and times 09:00 to 09:10 on 2025-05-11 keep every added footprint
			// distinct and on one day.
			for (int i = 0; i < 11; i++) {
				data.getJSONArray("footprints").add(new JSONObject().fluentPut("id", 10 + i).fluentPut("studentId", 104)
						.fluentPut("content", "区角游戏" + i).fluentPut("time", "2025-05-11")
						.fluentPut("createTime", String.format("2025-05-11 09:%02d:00", i)));
			}
		});
		View v = host(new FooterprintFragment(app, host, host)).getView();
		final ListView list = (ListView) v.findViewById(R.id.list);
		// The first list also pages by ten, so it shows ten rows here.
		waitUntil(() -> rows(list) == 10);
		clickRow(list, 0);
		FooterprintDetailActivity day = startNext(host, FooterprintDetailActivity.class);
		final ListView entries = (ListView) day.findViewById(R.id.list);
		waitUntil(() -> rows(entries) == 10);
		entries.setSelection(9);
		waitUntil(() -> rows(entries) == 12);
		// Running the main looper lets the posted layout and scroll work finish before the
		// position is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// A first visible position past zero means appending the second page left the list where
		// it stood and did not jump back to the top.
		assertTrue(entries.getFirstVisiblePosition() > 0);
	}

	@Test
	public void footprintsByDayOpenTheDayAndAnEntry() {
		View v = host(new FooterprintFragment(app, host, host)).getView();
		final ListView list = (ListView) v.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 2);
		assertTrue(row(list, 0).contains("公园植树"));

		clickRow(list, 0);
		FooterprintDetailActivity day = startNext(host, FooterprintDetailActivity.class);
		final ListView entries = (ListView) day.findViewById(R.id.list);
		waitUntil(() -> rows(entries) == 1);
		assertEquals("2025-05-11 10:00:00|公园植树", row(entries, 0));

		clickRow(entries, 0);
		// The entry screen is started by the day screen, so startNext looks it up there.
		LifeAddActivity entry = startNext(day, LifeAddActivity.class);
		assertEquals("公园植树", ((TextView) entry.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("赵小军", ((TextView) entry.findViewById(R.id.tv_student_name)).getText().toString());
	}
}
