package com.galteria.education.master.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.galteria.education.master.AppTestCase;
import com.galteria.education.master.R;

/** The "me" tab: logs in, shows the tab and clicks one of its entries. */
public abstract class MeTestCase extends AppTestCase {

	protected <T extends Activity> T openEntry(int id, Class<T> cls) {
		return openMeEntry(login(), id, cls);
	}

	/** Clicks the view and lets the main looper run (ButterKnife's listeners take one click a frame). */
	protected static void tap(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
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

	/** Clicks the date field, turns the picker's wheels to the day and clicks 确定. */
	protected void pickDate(View field, int year, int month, int day) {
		field.performClick();
		waitUntil(() -> latestPopup() != null && latestPopup().isShowing());
		pickInPopup("确定", year, month, day);
	}
}
