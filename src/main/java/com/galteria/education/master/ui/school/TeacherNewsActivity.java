/*
 * Shows teacher notices as two swipeable pages, a TeacherReceiveFragment and a
 * TeacherSendFragment, in a ViewPager linked to a line tab indicator. The header's add button
 * opens SchoolNewsWriteActivity with type 2. That button is hidden when the user lacks the
 * TEACHER_NOTICE INSERT permission.
 */
package com.galteria.education.master.ui.school;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.TeacherNewsFragmentPagerAdapter;
import com.galteria.education.master.widget.HeaderView;
import com.galteria.education.master.widget.LineTabIndicator;

public class TeacherNewsActivity extends BaseActivity {
	private LineTabIndicator lineTabIndicator;
	private HeaderView headerview;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_school_teacher_news);
		lineTabIndicator = (LineTabIndicator) findViewById(R.id.line_tab_indicator);
		headerview = (HeaderView) findViewById(R.id.headerview);
		viewPager = (ViewPager) findViewById(R.id.view_pager);

		// Page order is fixed: index 0 is the receive fragment and index 1 the send fragment, and
		// the tabs follow this order.
		Fragment[] fragments = new Fragment[2];
		fragments[0] = new TeacherReceiveFragment(BaseApplication.getInstance(), this, this);
		fragments[1] = new TeacherSendFragment(BaseApplication.getInstance(), this, this);

		viewPager.setAdapter(new TeacherNewsFragmentPagerAdapter(this, getSupportFragmentManager(), fragments));
		// Called after setAdapter so the indicator is attached to a pager that already has its
		// pages.
		lineTabIndicator.setViewPager(viewPager);
		headerview.setOnAddClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				startActivity(SchoolNewsWriteActivity.class, bundle);
			}
		});
		// Only hides the add button; the click listener set above stays in place.
		if (!checkMunuOperate("TEACHER_NOTICE", "INSERT")) {
			headerview.setShowAdd(false); // 新增的权限判断
		}
	}

	@Override
	protected void initData() {

	}
}
