/*
 * Covers the micro-course tab of HomeActivity: the first list of three courses, how a tap opens a
 * course by its type, the filters chosen in SearchActivity, the search by name and paging over a
 * failed load. Each filter is a round trip. openSearch builds SearchActivity from the request
 * HomeActivity made, a picker popup sets the choice, and returnFilter hands SearchActivity's
 * result back so the tab reloads. Lists are compared by the course names taken from the adapter,
 * which leaves out header and footer items.
 */
package com.galteria.education.master.microcourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galteria.education.master.R;
import com.galteria.education.master.config.Settings;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.PlayAudioActivity;
import com.galteria.education.master.ui.microcourse.activity.SearchActivity;
import com.galteria.education.master.ui.microcourse.activity.SearchCourseActivity;
import com.galteria.education.master.utils.net.model.ResouceModel;
import com.galteria.education.master.utils.play.PlayVideoActivity;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The micro-course tab: the course list, its filters and the search by name. */
public class CourseListTest extends CourseTestCase {

	@Test
	public void listShowsCoursesAndOpensEachByItsType() {
		final HomeActivity home = openCourseTab();
		// The three courses seeded for this account: one video, one audio and one document.
		assertEquals(listOf("安全教育讲义", "儿歌欣赏", "认识颜色"), names(list(home)));

		tapRow(list(home), "认识颜色");
		// The video player is only read off the list of started activities; its URL must end in
		// the course's file path.
		Intent video = shadowOf(home).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("videoUrl").endsWith("/files/course-1.mp4"));
		tapRow(list(home), "儿歌欣赏");
		// The audio course opens PlayAudioActivity, built here from the started intent so that its
		// playPath extra can be read.
		assertTrue(startNext(home, PlayAudioActivity.class).getIntent().getStringExtra("playPath")
				.endsWith("/files/course-2.mp3"));
		tapRow(list(home), "安全教育讲义");
		// The document course starts an activity whose "url" extra ends in the .doc file; its
		// class is not checked.
		assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("url").endsWith("/files/course-3.doc"));
	}

	/** Opens SearchActivity from the tab's search icon. */
	private SearchActivity openSearch(HomeActivity home) {
		courseTab(home).findViewById(R.id.iv_search).performClick();
		// SearchActivity is built from HomeActivity's own request for a result, so that its result
		// can be handed back to the tab.
		return startForResult(home, SearchActivity.class);
	}

	/** Hands the filter SearchActivity chose back to the list. */
	private void returnFilter(HomeActivity home, SearchActivity search, List<String> expected) {
		assertTrue(search.isFinishing());
		// CourseTestCase's returnResult hands search's result code and intent to home, matched by
		// the intent that search was started with.
		returnResult(home, search);
		waitUntil(() -> names(list(home)).equals(expected));
	}

	@Test
	public void eachFilterLeavesOnlyMatchingCourses() {
		final HomeActivity home = openCourseTab();
		SearchActivity search = openSearch(home);
		search.findViewById(R.id.tv_publish_teacher).performClick();
		// Picking a teacher leaves only that teacher's courses; each filter starts from a fresh
		// SearchActivity.
		pick("张敏");
		returnFilter(home, search, listOf("儿歌欣赏"));

		search = openSearch(home);
		search.findViewById(R.id.tv_course_sort).performClick();
		pick("视频");
		returnFilter(home, search, listOf("认识颜色"));

		search = openSearch(home);
		search.findViewById(R.id.tv_publish_time).performClick();
		pick("2025-03-12");
		returnFilter(home, search, listOf("儿歌欣赏"));

		search = openSearch(home);
		search.findViewById(R.id.tv_hot).performClick();
		// tv_hot needs no popup choice: SearchActivity finishes at once and all three courses come
		// back in a new order.
		returnFilter(home, search, listOf("儿歌欣赏", "认识颜色", "安全教育讲义"));
	}

	@Test
	public void myCoursesOfferOnlyMeAndTheTypesIHave() {
		final HomeActivity home = openCourseTab();
		clickText(courseTab(home).findViewById(R.id.itemRv), "我的课程");
		// The 我的课程 strip entry shows only the logged-in teacher's courses, here one document.
		waitUntil(() -> names(list(home)).equals(listOf("安全教育讲义")));
		SearchActivity search = openSearch(home);
		search.findViewById(R.id.tv_course_sort).performClick();
		// The type picker then offers only the types among these courses, and the teacher picker
		// only the user.
		assertEquals(listOf("文档"), choices());
		pick("文档");
		returnFilter(home, search, listOf("安全教育讲义"));

		search = openSearch(home);
		search.findViewById(R.id.tv_publish_teacher).performClick();
		assertEquals(listOf("王建国"), choices());
		pick("王建国");
		returnFilter(home, search, listOf("安全教育讲义"));
	}

	@Test
	public void searchByNameShowsMatchesOrTheEmptyView() {
		final HomeActivity home = openCourseTab();
		SearchActivity search = openSearch(home);
		search.findViewById(R.id.iv_search).performClick();
		final SearchCourseActivity byName = startNext(search, SearchCourseActivity.class);
		waitUntil(() -> names(list(byName)).size() == 3);

		((EditText) byName.findViewById(R.id.et_key_word)).setText("儿歌");
		byName.findViewById(R.id.iv_search).performClick();
		waitUntil(() -> names(list(byName)).equals(listOf("儿歌欣赏")));

		((EditText) byName.findViewById(R.id.et_key_word)).setText("天文");
		byName.findViewById(R.id.iv_search).performClick();
		waitUntil(() -> byName.findViewById(R.id.sv_no_content).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list(byName).getVisibility());
	}

	@Test
	public void aPageThatFailedToLoadComesOnTheNextLoadMore() throws Exception {
		final HomeActivity home = openCourseTab();
		final AtomicInteger stored = new AtomicInteger();
		for (int i = 1; i <= 9; i++) {
			// Nine documents added through the model join the three courses, so a page of ten
			// leaves two rows for load-more.
			new ResouceModel().releaseResourceWithLocalPath("讲义" + i, 3, Collections.singletonList(deviceFile("n" + i
					+ ".doc")), "", counting(stored));
		}
		waitUntil(() -> stored.get() == 9);
		clickText(courseTab(home).findViewById(R.id.itemRv), "公共课程");
		waitUntil(() -> names(list(home)).size() == 10);

		// the network is down for the first load-more
		int closed;
		// Port 0 makes the system assign a free port; closing the socket leaves a port where
		// nothing listens, so requests to it fail.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		// commit writes the port synchronously, so it is stored before the footer tap below.
		Settings.getSettingDb().edit().putString("ws_port", String.valueOf(closed)).commit();
		courseTab(home).findViewById(R.id.xlistview_footer_content).performClick();
		// The failed load-more shows 网络错误 and must not count as a loaded page.
		waitForToast("网络错误");
		Settings.getSettingDb().edit().putString("ws_port", String.valueOf(server.port())).commit();
		courseTab(home).findViewById(R.id.xlistview_footer_content).performClick();
		// The retry on the server's port brings the page that failed, the last two rows, and not a
		// page beyond it.
		waitUntil(() -> names(list(home)).size() == 12);
	}
}
