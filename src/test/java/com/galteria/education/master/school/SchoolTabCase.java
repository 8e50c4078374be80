package com.galteria.education.master.school;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.galteria.education.master.AppTestCase;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.GridIconItem;
import com.galteria.education.master.ui.HomeActivity;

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
}
