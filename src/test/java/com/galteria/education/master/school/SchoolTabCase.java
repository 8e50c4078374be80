package com.galteria.education.master.school;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.galteria.education.master.AppTestCase;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.GridIconItem;
import com.galteria.education.master.ui.HomeActivity;

import org.robolectric.RuntimeEnvironment;

/** Logs in and opens one entry of the school tab's grid, as a user taps it. */
public abstract class SchoolTabCase extends AppTestCase {

	protected <T extends Activity> T openEntry(String name, Class<T> cls) {
		return openEntry(login(), name, cls);
	}

	protected <T extends Activity> T openEntry(HomeActivity home, String name, Class<T> cls) {
		((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(0);
		final GridView grid = (GridView) home.findViewById(R.id.gv_school);
		waitUntil(() -> {
			grid.getViewTreeObserver().dispatchOnPreDraw();
			return grid.getAdapter() != null;
		});
		int position = -1;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((GridIconItem) grid.getAdapter().getItem(i)).mName)) {
				position = i;
			}
		}
		assertTrue("no entry " + name, position >= 0);
		grid.performItemClick(null, position, position);
		return startNext(home, cls);
	}

	/** Clicks as a user does: not within the moment a button ignores a second click (ButterKnife). */
	protected void tap(View v) {
		waitUntil(() -> true);
		v.performClick();
	}

	/** In the open option picker, turns the wheel to {@code index} and presses {@code button} (确定/删除). */
	protected static void pick(int index, String button) {
		PopupWindow w = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		((NumberPicker) find(w.getContentView(), null)).setValue(index);
		find(w.getContentView(), button).performClick();
	}

	/** The view showing {@code text}, or the first NumberPicker when text is null. */
	private static View find(View v, String text) {
		if (text == null ? v instanceof NumberPicker
				: v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
