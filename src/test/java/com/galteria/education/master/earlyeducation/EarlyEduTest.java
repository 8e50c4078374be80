/*
 * Checks the early-education grid and the class course screen. Each grid entry opens a ChildBook
 * list for its category. Tapping the first item starts PlayVideoActivity with a path ending under
 * /files/. The fragment is hosted in a plain FragmentActivity. names collects only ChildBook rows,
 * so expectations compare item names in order.
 */
package com.galteria.education.master.earlyeducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.AppTestCase;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.ChildBook;
import com.galteria.education.master.ui.PlayVideoActivity;
import com.galteria.education.master.ui.classes.ClassesCourseDetailActivity;
import com.galteria.education.master.ui.earlyeducation.ChildBookActivity;
import com.galteria.education.master.ui.earlyeducation.EarlyEduFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Early education (its fragment hosted as a tab would host it) and the class course list. */
public class EarlyEduTest extends AppTestCase {

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof ChildBook) {
				names.add(((ChildBook) item).name);
			}
		}
		return names;
	}

	@Test
	public void eachEntryListsItsCategoryAndATapPlaysIt() {
		login();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The fragment takes the application and the host activity, passed twice.
		EarlyEduFragment fragment = new EarlyEduFragment(BaseApplication.getInstance(), host, host);
		// commitNow attaches the fragment at once, so getView is non-null on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		GridView grid = (GridView) fragment.getView().findViewById(R.id.gv_early_edu);
		assertEquals(3, grid.getAdapter().getCount());

		// These arrays are indexed by grid position. Entry i must show titles[i], list items[i] in
		// order, and play firstFiles[i] for its first item. For example, entry 2 plays book-4.mp3,
		// an audio file opened through the same player screen.
		String[] titles = {"童书馆", "锦程乐园", "故事汇"};
		String[][] items = {{"小熊过生日", "好饿的毛毛虫"}, {"滑梯乐园"}, {"三只小猪"}};
		String[] firstFiles = {"book-1.mp4", "book-3.mp4", "book-4.mp3"};
		for (int i = 0; i < 3; i++) {
			// No view is passed; only the position and id are given.
			grid.performItemClick(null, i, i);
			final ChildBookActivity books = startNext(host, ChildBookActivity.class);
			assertEquals(titles[i], ((TextView) books.findViewById(R.id.tv_header_title)).getText().toString());
			final ListView list = (ListView) books.findViewById(R.id.list);
			final List<String> expected = Arrays.asList(items[i]);
			waitUntil(() -> names(list).equals(expected));
			list.performItemClick(null, 0, 0);
			Intent play = startNext(books, PlayVideoActivity.class).getIntent();
			// Only the end of the path is checked: /files/ followed by the expected file name.
			assertTrue(play.getStringExtra("playPath").endsWith("/files/" + firstFiles[i]));
		}
	}

	@Test
	public void courseDetailLoadsTheCourseOfItsTypeAndPlaysIt() {
		login();
		// The type extra decides which header and course list the screen shows.
		Intent intent = new Intent().putExtra("type", 63);
		ClassesCourseDetailActivity detail = Robolectric.buildActivity(ClassesCourseDetailActivity.class, intent)
				.setup().get();
		assertEquals("特色课程", ((TextView) detail.findViewById(R.id.tv_header_title)).getText().toString());
		final ListView list = (ListView) detail.findViewById(R.id.list);
		waitUntil(() -> names(list).equals(Collections.singletonList("陶艺小课堂")));
		list.performItemClick(null, 0, 0);
		// The single course plays book-6.mp4.
		assertTrue(startNext(detail, PlayVideoActivity.class).getIntent().getStringExtra("playPath")
				.endsWith("/files/book-6.mp4"));
	}
}
