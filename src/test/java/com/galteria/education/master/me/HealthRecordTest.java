/*
 * Opens health records through openEntry and reads each row's name and state with the row helper,
 * counting rows from position 1. The first test edits a record in DetailHealthActivity, then
 * returns it with returnResult and reopens it to see the saved values. The second searches by date
 * range and a name fragment, then deletes a record through a long press and its confirm dialog.
 */
package com.galteria.education.master.me;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.mymessage.healthrecord.DetailHealthActivity;
import com.galteria.education.master.ui.mymessage.healthrecord.HealthRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Health records: a class's children with their records; a record changed in its detail screen. */
public class HealthRecordTest extends MeTestCase {

	/**
	 * Joins the row's name and state with one space, the form the assertions below compare
	 * against.
	 */
	private static String row(ListView list, int position) {
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(R.id.tv_health_name)).getText() + " "
				+ ((TextView) v.findViewById(R.id.tv_health_state)).getText();
	}

	private static String text(DetailHealthActivity d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void changeARecordInItsDetailScreen() {
		final HealthRecordActivity screen = openEntry(R.id.health_record, HealthRecordActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 2);
		assertEquals("刘小红 体温：37.1℃", row(list, 1));
		assertEquals("张小明 体温：36.6℃", row(list, 2));

		clickRow(list, 2);
		final DetailHealthActivity detail = startNext(screen, DetailHealthActivity.class);
		assertEquals("张小明", text(detail, R.id.tv_health_name));
		assertEquals("36.6℃", text(detail, R.id.tv_tem));
		assertEquals("正常", text(detail, R.id.tv_food));
		// nothing opens before 修改
		tap(detail.findViewById(R.id.foodRl));
		assertEquals(null, latestPopup());
		// tv_action toggles the mode. The first tap changes its label to "确定" and unlocks the
		// pickers; the second tap saves.
		tap(detail.findViewById(R.id.tv_action));
		assertEquals("确定", text(detail, R.id.tv_action));
		tap(detail.findViewById(R.id.temRl));
		waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
		// Choice 16 in the temperature popup is confirmed, and the next assertion shows it as
		// 38.0℃.
		pickInPopup("确定", 16);
		assertEquals("38.0℃", text(detail, R.id.tv_tem));
		tap(detail.findViewById(R.id.foodRl));
		tap(latestPopup().getContentView().findViewById(R.id.tv_abnormal));
		assertEquals("异常", text(detail, R.id.tv_food));
		((EditText) detail.findViewById(R.id.et_descrption)).setText("午饭吃得少");
		tap(detail.findViewById(R.id.tv_action));
		waitForToast("修改成功");
		returnResult(detail, screen);
		// The list reloads only after the detail screen's result is returned, and then it shows
		// the new temperature.
		waitUntil(() -> row(list, 2).equals("张小明 体温：38.0℃"));

		clickRow(list, 2);
		// Reopening shows what the server kept: the changed food and note, with drink left as it
		// was.
		DetailHealthActivity again = startNext(screen, DetailHealthActivity.class);
		assertEquals("异常", text(again, R.id.tv_food));
		assertEquals("正常", text(again, R.id.tv_drink));
		assertEquals("午饭吃得少", text(again, R.id.et_descrption));
	}

	@Test
	public void searchByNameAndDatesAndDeleteByALongPress() {
		final HealthRecordActivity screen = openEntry(R.id.health_record, HealthRecordActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		waitUntil(() -> rows(list) == 2);
		pickDate(screen.findViewById(R.id.et_start_time), 2025, 5, 15);
		tap(screen.findViewById(R.id.iv_search));
		// A start date alone is refused; the search needs an end date too.
		waitForToast("请选择结束时间");
		pickDate(screen.findViewById(R.id.et_end_time), 2025, 5, 15);
		((EditText) screen.findViewById(R.id.et_search_name)).setText("小红");
		tap(screen.findViewById(R.id.iv_search));
		waitUntil(() -> rows(list) == 1 && row(list, 1).equals("刘小红 体温：37.1℃"));

		((EditText) screen.findViewById(R.id.et_search_name)).setText("");
		tap(screen.findViewById(R.id.iv_search));
		waitUntil(() -> rows(list) == 2);
		// The long-click listener is called directly with a null view at position 1, the first
		// row, which opens the confirm dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure));
		waitForToast("删除成功");
		waitUntil(() -> rows(list) == 1 && row(list, 1).equals("张小明 体温：36.6℃"));
	}
}
