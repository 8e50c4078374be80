package com.galteria.education.master.microcourse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.galteria.education.master.AppTestCase;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.utils.greendao.Course;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the micro-course and resource tests share: the tab, popups, list rows and picked files. */
public abstract class CourseTestCase extends AppTestCase {

	/** Logs in and opens the micro-course tab; its first list has arrived. */
	protected HomeActivity openCourseTab() {
		final HomeActivity home = login();
		((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(2);
		waitUntil(() -> !names(list(home)).isEmpty());
		return home;
	}

	/** The micro-course tab's own views (the other tabs have views of the same ids). */
	protected static View courseTab(HomeActivity home) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
		return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
	}

	protected static ListView list(Activity activity) {
		return (ListView) (activity instanceof HomeActivity ? courseTab((HomeActivity) activity) : activity
				.getWindow().getDecorView()).findViewById(R.id.list);
	}

	/** The names of the course rows of a list, headers and footers left out. */
	protected static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Course) {
				names.add(((Course) item).name);
			}
		}
		return names;
	}

	/** Taps the row of the named course, as the list reports a tap (headers counted). */
	protected static void tapRow(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Course && name.equals(((Course) item).name)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	protected static List<String> listOf(String... names) {
		return Arrays.asList(names);
	}

	/** Waits for a popup showing the text, then taps it. */
	protected void clickInPopup(final String text) {
		waitUntil(() -> latestPopup() != null && latestPopup().isShowing() && viewWithText(latestPopup().getContentView(), text) != null);
		clickText(latestPopup().getContentView(), text);
	}

	/** The items of the picker popup, once it shows. */
	protected List<String> choices() {
		waitUntil(() -> latestPopup() != null && latestPopup().isShowing() && picker().getDisplayedValues() != null);
		return Arrays.asList(picker().getDisplayedValues());
	}

	/** In the picker popup: turns the wheel to the item and confirms. */
	protected void pick(final String item) {
		waitUntil(() -> choices().contains(item));
		NumberPicker picker = picker();
		picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(item));
		clickText(latestPopup().getContentView(), "确定");
	}

	private static NumberPicker picker() {
		return find(latestPopup().getContentView(), NumberPicker.class);
	}

	private static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root)) {
			return cls.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A real file with some bytes, as a user's file on the device. */
	protected static File deviceFile(String name) throws IOException {
		File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked");
		assertTrue(dir.isDirectory() || dir.mkdirs());
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			byte[] bytes = new byte[64 * 1024];
			Arrays.fill(bytes, (byte) 'x');
			out.write(bytes);
		}
		return file;
	}

	/**
	 * The latest request for a result of the class (null: one without a class, as the system
	 * picker's), taken off the list of started activities.
	 */
	protected static Intent requestOf(Activity from, Class<?> cls) {
		while (true) {
			ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
			assertNotNull("no request for " + cls, next);
			String name = next.intent.getComponent() == null ? null : next.intent.getComponent().getClassName();
			if (cls == null ? name == null : cls.getName().equals(name)) {
				return next.intent;
			}
		}
	}

	/** Answers the picker that {@code from} started for a result with the file, as a chooser does. */
	protected static void answerPicker(Activity from, Class<?> picker, File file) {
		shadowOf(from).receiveResult(requestOf(from, picker), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/** Starts the activity {@code from} asked a result of. */
	protected static <T extends Activity> T startForResult(Activity from, Class<T> cls) {
		return Robolectric.buildActivity(cls, requestOf(from, cls)).setup().get();
	}

	/** Hands the result {@code to} set back to {@code from}, which asked for it. */
	protected static void returnResult(Activity from, Activity to) {
		shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}
}
