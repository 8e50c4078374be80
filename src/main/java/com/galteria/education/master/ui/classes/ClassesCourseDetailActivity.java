/*
 * Shows one kind of class course list, picked by a "type" extra that also chooses the title. The
 * presenter mPersenter loads the list through getClassesCourse, both on create and on each
 * pull-to-refresh. bindAdapter and stopRefresh are the public points for showing results and
 * ending the spinner. Item taps read the URL from the presenter's data list by position, so that
 * list must match the order the adapter shows.
 */
package com.galteria.education.master.ui.classes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.EarlyEduAdapter;
import com.galteria.education.master.bean.ChildBook;
import com.galteria.education.master.ui.PlayVideoActivity;
import com.galteria.education.master.ui.presenter.ClassesCoursePresenter;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.HeaderView;

import java.util.List;

/**
 *班级课程的列表页，包含有主题课程、特色课程
 */
public class ClassesCourseDetailActivity extends JcBaseActivity<ClassesCoursePresenter>
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Also reused by onRefresh, so a refresh reloads the same kind of course.
     */
    public int type;

    @Bind(R.id.list)
    AutoLoadListView  listView;
    @Bind(R.id.headerview)
    HeaderView headerview;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;

    private EarlyEduAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_course_detail);
        // Without the extra, type is 62, which gives the title 主题课程.
        type = getIntent().getIntExtra("type", 62);
        setHeaderView(type);
        setListener();
        mPersenter.getClassesCourse(type);
    }
    /**
     * Only 62 and 63 set a title; any other value leaves the header title as the layout has it.
     */
    private void setHeaderView(int type){
        if (type == 62) {
            headerview.setTitle("主题课程");
        } else if (type == 63) {
            headerview.setTitle("特色课程");
        }
    }

    private void setListener() {
        swipe_container.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ClassesCourseDetailActivity.this, PlayVideoActivity.class);
                // Position i indexes the presenter's list rather than the adapter, so a tap on row
                // 2 plays mPersenter.data.get(2).url.
                intent.putExtra("playPath",mPersenter.data.get(i).url);
                startActivity(intent);
            }
        });
    }

    /**
     * Each call builds a new adapter and replaces the old one, so a refresh shows the new list in
     * place of the old rows.
     */
    public void bindAdapter(List<ChildBook> data) {
        mAdapter = new EarlyEduAdapter(this,data);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        swipe_container.setColorScheme(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The spinner keeps running until stopRefresh is called.
        mPersenter.getClassesCourse(type);
    }
    public void stopRefresh(){
        swipe_container.setRefreshing(false);
    }
}
