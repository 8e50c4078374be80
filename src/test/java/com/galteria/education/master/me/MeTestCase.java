package com.galteria.education.master.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galteria.education.master.AppTestCase;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.HomeActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The "me" tab: logs in, shows the tab and clicks one of its entries. */
public abstract class MeTestCase extends AppTestCase {

	protected <T extends Activity> T openEntry(int id, Class<T> cls) {
		return openEntry(login(), id, cls);
	}

	protected <T extends Activity> T openEntry(final HomeActivity home, int id, Class<T> cls) {
		((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(3);
		waitUntil(() -> home.findViewById(id) != null);
		home.findViewById(id).performClick();
		return startNext(home, cls);
	}

	/** Clicks the view and lets the main looper run (ButterKnife's listeners take one click a frame). */
	protected static void tap(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks list row {@code position} (the adapter's position, the header row 0 included). */
	protected static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The data rows of an XListView as its adapter shows them (header and footer left out). */
	protected static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	/** Clicks class {@code index} of the class strip (R.id.itemRv). */
	protected void clickClass(Activity screen, int index) {
		RecyclerView strip = (RecyclerView) screen.findViewById(R.id.itemRv);
		waitUntil(() -> {
			strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
			strip.layout(0, 0, 1000, 100);
			return strip.findViewHolderForAdapterPosition(index) != null;
		});
		strip.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.tv_classes_name).performClick();
	}

	/** Hands the result {@code from} finished with to {@code to}, which started it for a result. */
	protected void returnResult(Activity from, Activity to) {
		assertTrue("not finished", from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	protected static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Clicks the date field, turns the picker's wheels to the day and clicks 确定. */
	protected void pickDate(View field, int year, int month, int day) {
		field.performClick();
		waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
		List<NumberPicker> wheels = pickers(latestPopup().getContentView());
		wheels.get(0).setValue(year);
		wheels.get(1).setValue(month);
		wheels.get(2).setValue(day);
		clickText(latestPopup().getContentView(), "确定");
	}

	/** The wheels of a picker popup, left to right. */
	protected static List<NumberPicker> pickers(View root) {
		List<View> views = new ArrayList<>();
		all(root, views);
		List<NumberPicker> wheels = new ArrayList<>();
		for (View v : views) {
			if (v instanceof NumberPicker) {
				wheels.add((NumberPicker) v);
			}
		}
		return wheels;
	}

	/** Clicks the view under root that shows exactly the text. */
	protected static void clickText(View root, String text) {
		List<View> views = new ArrayList<>();
		all(root, views);
		for (View v : views) {
			if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no " + text);
	}

	private static void all(View v, List<View> out) {
		out.add(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				all(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
