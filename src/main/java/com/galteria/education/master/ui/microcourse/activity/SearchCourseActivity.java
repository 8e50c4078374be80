/*
 * Shows a searchable, refreshable course list. onCreate registers the listeners and asks the
 * presenter for courses with an empty keyword. The search icon and pull-to-refresh repeat the same
 * request with the typed keyword. bindAdapter, refreshList and stopRefresh are not called in this
 * class and serve as entry points for showing results. Tapping a row opens the presenter's popup
 * for that course.
 */
package com.galteria.education.master.ui.microcourse.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.CourseAdapter;
import com.galteria.education.master.ui.microcourse.presenter.SearchCoursePresenter;
import com.galteria.education.master.utils.greendao.Course;
import com.galteria.education.master.widget.AutoLoadListView;

import java.util.List;

public class SearchCourseActivity extends JcBaseActivity<SearchCoursePresenter> implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.et_key_word)
    EditText key_word;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @Bind(R.id.list)
    AutoLoadListView listView;
    @Bind(R.id.sv_no_content)
    LinearLayout sv_no_content;

    /**
     * listView适配器
     */
    public CourseAdapter mAdapter;

    public int position;

    /**
     * Every request asks for page 1 with a size of 1000, and page never changes here, so no later
     * page is requested.
     */
    private int page = 1, pageSize = 1000;

    public int common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_course);
        // setListener needs the bound views, so it runs after setContentView.
        setListener();

        // Set by SearchActivity's search icon and 0 when absent; it is passed on every course
        // request.
        common = getIntent().getIntExtra("common",0);
        mPersenter.getCourseList("", -1, 0, "", common, page, pageSize);
    }

    private void setListener() {
        swipe_container.setOnRefreshListener(this);

        listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int index, long id) {
                        // The row index goes straight into the presenter's courseList, so that
                        // list and the adapter's rows must be in the same order.
                        position = index;
                        mPersenter.showPopwindow(key_word, mPersenter.courseList.get(index));

                    }
                });
    }

    public void bindAdapter(List<Course> courseList) {
        // A null or empty result hides the list and shows the empty-state layout; otherwise a new
        // CourseAdapter replaces the previous one.
        if (courseList == null || courseList.size() == 0) {
            listView.setVisibility(View.GONE);
            sv_no_content.setVisibility(View.VISIBLE);

        } else {
            sv_no_content.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            mAdapter = new CourseAdapter(courseList, this);
            listView.setAdapter(mAdapter);
        }
    }

    public void refreshList() {
        // Relies on bindAdapter having set mAdapter first.
        mAdapter.notifyDataSetChanged();

    }

    @OnClick(R.id.iv_search)
    public void searchClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Concatenating with "" turns the editable text into a String; an empty field
                // sends an empty keyword, the same as the first load in onCreate.
                mPersenter.getCourseList("" + key_word.getText(), -1, 0, "", common, page, pageSize);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The colour scheme is set again on each refresh; the spinner keeps running until
        // stopRefresh is called.
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPersenter.getCourseList("" + key_word.getText(), -1, 0, "", common, page, pageSize);
    }

    public void stopRefresh() {
        swipe_container.setRefreshing(false);
    }
}
