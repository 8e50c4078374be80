package com.galteria.education.master.growup;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.AppTestCase;
import com.galteria.education.master.BaseApplication;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The growth-record screens after a login: a plain FragmentActivity hosts their fragments as a tab
 * would, and the screens' own lists and date pickers are read and used as a user does.
 */
public abstract class GrowupTestCase extends AppTestCase {

	protected FragmentActivity host;
	protected BaseApplication app;

	@Before
	public void loginAndHost() {
		login();
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		app = BaseApplication.getInstance();
	}

	protected <F extends Fragment> F host(F fragment) {
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	/** The data rows of a list (without its footer). */
	protected static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount()
				- list.getHeaderViewsCount();
	}

	/** All texts a row shows, joined by "|". */
	protected static String row(ListView list, int i) {
		List<String> texts = new ArrayList<>();
		texts(list.getAdapter().getView(i, null, list), texts);
		return String.join("|", texts);
	}

	private static void texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Taps the date field (the screen opens its date picker), turns the wheels to the day and confirms. */
	protected void pickDate(View field, int year, int month, int day) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// a tap focuses a focusable field that has no focus yet, else it clicks
		if (field.isFocusable() && !field.isFocused()) {
			field.requestFocus();
		} else {
			field.performClick();
		}
		pickInPopup("确定", year, month, day);
		// the app's click listeners take no second click until the main looper has run
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
