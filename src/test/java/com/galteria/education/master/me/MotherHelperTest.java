/*
 * Drives the mother-helper screens from the "me" tab and checks what the list adapter holds after
 * each step. titles and rows read the adapter directly, skipping the header at position 0 and the
 * footer, so the checks compare joined titles instead of views. The first test goes from the list
 * to the add screen, hands its result back to the list, then opens the detail screen. The second
 * publishes ten articles through the model first, so the list needs a second page, then tries the
 * search and the add screen's refusal.
 */
package com.galteria.education.master.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.MotherHelper;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.mymessage.motherhelper.AddMotherHelperActivity;
import com.galteria.education.master.ui.mymessage.motherhelper.DetailMotherHelperActivity;
import com.galteria.education.master.ui.mymessage.motherhelper.MotherHelperActivity;
import com.galteria.education.master.ui.mymessage.motherhelper.model.MotherHelperModel;
import com.galteria.education.master.utils.net.Callback;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Mother-helper articles: the list with its title search, adding one, opening one. */
public class MotherHelperTest extends MeTestCase {

	/**
	 * Joins the titles of the data rows with single spaces. With one row the result is just that
	 * title, for example "孩子挑食怎么办".
	 */
	private static String titles(ListView list) {
		StringBuilder b = new StringBuilder();
		// Starts at 1 because adapter position 0 is the list header; rows already leaves out both
		// header and footer.
		for (int i = 1; i <= rows(list); i++) {
			b.append(((MotherHelper) list.getAdapter().getItem(i)).title).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void addAnArticleThatThenHeadsTheListAndOpenIt() {
		final MotherHelperActivity screen = openEntry(R.id.mothers_helper, MotherHelperActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		// The account starts with a single article, so the adapter holds the header, one row and
		// the footer.
		waitUntil(() -> rows(list) == 1);
		assertEquals("孩子挑食怎么办", titles(list));

		tap(screen.findViewById(R.id.tv_publish));
		AddMotherHelperActivity add = startNext(screen, AddMotherHelperActivity.class);
		((EditText) add.findViewById(R.id.et_title)).setText("孩子夜里哭闹");
		((EditText) add.findViewById(R.id.et_content)).setText("睡前少看电视，保持作息规律。");
		tap(add.findViewById(R.id.tv_publish));
		waitForToast("发布成功");
		// The list only reloads once the add screen's result reaches it, so the new title is
		// waited for after this call.
		returnResult(add, screen);
		// The new article is expected first, ahead of the older one.
		waitUntil(() -> titles(list).equals("孩子夜里哭闹 孩子挑食怎么办"));
		assertEquals("王建国", ((MotherHelper) list.getAdapter().getItem(1)).createName);

		clickRow(list, 1);
		DetailMotherHelperActivity detail = startNext(screen, DetailMotherHelperActivity.class);
		assertEquals("孩子夜里哭闹", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("睡前少看电视，保持作息规律。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void anEmptyFieldIsRefusedTheTitleSearchAndPaging() {
		// ten more articles, published the way the add screen does
		HomeActivity home = login();
		final AtomicInteger published = new AtomicInteger();
		for (int i = 1; i <= 10; i++) {
			new MotherHelperModel().releaseMotherHelper("育儿问答" + i, "答" + i, new Callback() {
				@Override
				public void onSuccess(Object o) {
					published.incrementAndGet();
				}

				@Override
				public void onSuccess(List list) {
				}

				@Override
				public void onHttpError(String msg) {
				}
			});
		}
		// The model calls answer asynchronously; opening the list before all ten callbacks have
		// counted could show fewer rows.
		waitUntil(() -> published.get() == 10);
		final MotherHelperActivity screen = openMeEntry(home, R.id.mothers_helper, MotherHelperActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		// Eleven articles exist but a page holds ten, so the oldest, seeded one is left for the
		// footer's load-more.
		waitUntil(() -> rows(list) == 10);
		tap(list.findViewById(R.id.xlistview_footer_content));
		waitUntil(() -> rows(list) == 11);
		// Position 11 is the last data row after paging: ten new articles, then the oldest.
		assertEquals("孩子挑食怎么办", ((MotherHelper) list.getAdapter().getItem(11)).title);

		tap(screen.findViewById(R.id.iv_search));
		waitForToast("请输入查询条件！");
		((EditText) screen.findViewById(R.id.et_search_name)).setText("挑食");
		tap(screen.findViewById(R.id.iv_search));
		waitUntil(() -> titles(list).equals("孩子挑食怎么办"));
		screen.onBackPressed();
		// Back from a search result is expected to restore the unfiltered first page of ten.
		waitUntil(() -> rows(list) == 10);

		tap(screen.findViewById(R.id.tv_publish));
		AddMotherHelperActivity add = startNext(screen, AddMotherHelperActivity.class);
		((EditText) add.findViewById(R.id.et_title)).setText("孩子不爱喝水");
		// The content is left empty, so publishing is refused and the add screen stays open.
		tap(add.findViewById(R.id.tv_publish));
		waitForToast("信息没有填完");
		assertFalse(add.isFinishing());
	}
}
