/*
 * Tests that homework added for a chosen class can be edited and appears in the classes tab. The
 * write screen's class spinner selects the second class before submitting. The homework list,
 * opened from the classes grid, first loads the first class. The test then lays out the class
 * strip by hand so it can tap the second class and find the new homework. That list item is
 * converted to the edit screen's model through Gson, edited, and seen again after a refresh.
 */
package com.galteria.education.master.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.Homework;
import com.galteria.education.master.model.Evaluate;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.classes.classesnotice.ClassesNewsDetailsActivity;
import com.galteria.education.master.ui.classes.dailywork.ClassesHomeworkActivity;
import com.galteria.education.master.ui.classes.dailywork.ClassesHomeworkWriteActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Homework added for a chosen class and then edited shows in the homework list of the classes tab. */
public class HomeworkTest extends LegacyTestCase {

	@Test
	public void homeworkIsAddedForAClassAndEdited() {
		HomeActivity home = login();
		ClassesHomeworkWriteActivity write = Robolectric.buildActivity(ClassesHomeworkWriteActivity.class,
				new Intent()).setup().get();
		Spinner classes = (Spinner) write.findViewById(R.id.evaluate_spin);
		// The principal has two classes, and the second is 中一班.
		assertEquals(2, classes.getAdapter().getCount());
		assertEquals("中一班", classes.getAdapter().getItem(1).toString());
		classes.setSelection(1);
		((EditText) write.findViewById(R.id.tv_home_word_wirte_title)).setText("认识数字");
		((EditText) write.findViewById(R.id.tv_home_word_wirte_content)).setText("数一数家里有几把椅子。");
		write.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("添加成功");
		assertTrue(write.isFinishing());

		ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
		pager.setCurrentItem(1);
		waitUntil(() -> ((GridView) home.findViewById(R.id.gv_classes)).getAdapter() != null);
		((GridView) home.findViewById(R.id.gv_classes)).performItemClick(null, 5, 5);
		ClassesHomeworkActivity list = startNext(home, ClassesHomeworkActivity.class);
		ListView homework = (ListView) list.findViewById(R.id.classes_list);
		// the first class's list first, so that it cannot arrive after the chosen class's
		waitUntil(() -> listShows(homework, "亲子阅读"));
		RecyclerView strip = (RecyclerView) list.findViewById(R.id.itemRv);
		// Under Robolectric the strip is not laid out by itself, so it is measured and laid out at
		// 1080 by 150 until the holder at position 1 exists.
		waitUntil(() -> {
			strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
			strip.layout(0, 0, 1080, 150);
			return strip.findViewHolderForAdapterPosition(1) != null;
		});
		strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_classes_name).performClick();
		waitUntil(() -> listShows(homework, "认识数字"));
		// The second item of the chosen class's list is the homework just added.
		Homework added = (Homework) homework.getAdapter().getItem(1);

		// Serialising the Homework and parsing the JSON as Evaluate copies the fields whose names
		// match into the edit screen's model.
		Evaluate evaluate = new Gson().fromJson(new Gson().toJson(added), Evaluate.class);
		ClassesNewsDetailsActivity edit = Robolectric.buildActivity(ClassesNewsDetailsActivity.class,
				new Intent().putExtra("evaluate", evaluate).putExtra("modify", true)).setup().get();
		EditText title = (EditText) edit.findViewById(R.id.tv_school_news_details_title);
		EditText content = (EditText) edit.findViewById(R.id.tv_school_news_details_content);
		assertEquals("数一数家里有几把椅子。", content.getText().toString());
		// The add button switches the detail screen into editing.
		edit.findViewById(R.id.newsfeedpublish_add).performClick();
		edit.findViewById(R.id.newsfeedpublish_submit).performClick();
		// Saving with nothing changed is refused.
		waitForToast("请修改标题或内容");
		title.setText("认识数字1到10");
		edit.findViewById(R.id.newsfeedpublish_submit).performClick();
		waitForToast("修改成功");
		assertTrue(edit.isFinishing());

		// Refreshing the list screen reloads it from the server, which now holds the new title.
		list.onRefresh();
		waitUntil(() -> listShows(homework, "认识数字1到10"));
	}
}
