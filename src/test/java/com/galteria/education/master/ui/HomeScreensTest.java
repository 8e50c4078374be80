/*
 * Checks that entries of the home tabs start working screens. For the school and classes grids,
 * each item is clicked, and the intent it started is used to build and set up that activity with
 * Robolectric, so a failure while the screen is created fails the test. On the 'me' page, each of
 * eight views is clicked and must start its expected screen, checked by startNext. The school grid
 * on page 0 and the views of pages 1 and 3 are awaited before use, since they appear
 * asynchronously.
 */
package com.galteria.education.master.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.galteria.education.master.AppTestCase;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.classes.lesson.ClassesWorkActivity;
import com.galteria.education.master.ui.mymessage.contacts.AddressListActivity;
import com.galteria.education.master.ui.mymessage.healthrecord.HealthRecordActivity;
import com.galteria.education.master.ui.mymessage.lifesketch.LifesketchActivity;
import com.galteria.education.master.ui.mymessage.messageboard.ClassesFindMessageActivity;
import com.galteria.education.master.ui.mymessage.motherhelper.MotherHelperActivity;
import com.galteria.education.master.ui.mymessage.myresource.MyResourceActivity;
import com.galteria.education.master.ui.mymessage.SettingActivity;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.WeeklyEvaluationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Every entry of the home tabs opens its screen. */
public class HomeScreensTest extends AppTestCase {

	private void openEvery(HomeActivity home, GridView grid, int count) {
		for (int i = 0; i < count; i++) {
			grid.performItemClick(null, i, i);
			// getNextStartedActivity takes the started intent off the queue, so each click is
			// checked against its own intent and a click that starts nothing fails here.
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertNotNull("entry " + i, intent);
			try {
				Class<?> cls = Class.forName(intent.getComponent().getClassName());
				// asSubclass throws if the component is not an Activity; setup runs the new
				// screen's lifecycle with the very intent the entry built.
				Robolectric.buildActivity(cls.asSubclass(android.app.Activity.class), intent).setup();
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	@Test
	public void schoolAndClassesGridsOpenTheirScreens() {
		final HomeActivity home = login();
		final ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
		waitUntil(() -> ((GridView) home.findViewById(R.id.gv_school)).getAdapter() != null);
		GridView school = (GridView) home.findViewById(R.id.gv_school);
		// The school grid must have exactly six entries, and each of them is opened.
		assertEquals(6, school.getAdapter().getCount());
		openEvery(home, school, 6);

		pager.setCurrentItem(1);
		// The classes grid may not exist until the pager has created page 1, hence the null check
		// before reading its adapter.
		waitUntil(() -> home.findViewById(R.id.gv_classes) != null
				&& ((GridView) home.findViewById(R.id.gv_classes)).getAdapter() != null);
		GridView classes = (GridView) home.findViewById(R.id.gv_classes);
		// The fifth entry, index 4, of the classes grid must lead to ClassesWorkActivity.
		assertEquals(ClassesWorkActivity.class.getName(),
				((com.galteria.education.master.bean.GridIconItem) classes.getAdapter().getItem(4)).mClass.getName());
		openEvery(home, classes, classes.getAdapter().getCount());
	}

	@Test
	public void meListOpensItsScreens() {
		final HomeActivity home = login();
		((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(3);
		// Page 3 holds the 'me' list, whose views appear once that page has been created.
		waitUntil(() -> home.findViewById(R.id.setting) != null);
		int[] ids = {R.id.setting, R.id.my_resource, R.id.message_board, R.id.life_sketch,
				R.id.weekly_evaluation, R.id.health_record, R.id.mothers_helper, R.id.contact_list};
		Class<?>[] screens = {SettingActivity.class, MyResourceActivity.class, ClassesFindMessageActivity.class,
				LifesketchActivity.class, WeeklyEvaluationActivity.class, HealthRecordActivity.class,
				MotherHelperActivity.class, AddressListActivity.class};
		// ids and screens are paired by index, so both arrays must keep the same order and length.
		for (int i = 0; i < ids.length; i++) {
			home.findViewById(ids[i]).performClick();
			startNext(home, screens[i].asSubclass(android.app.Activity.class));
		}
	}
}
