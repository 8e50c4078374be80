package com.galteria.education.master.ui.mymessage.weeklyevaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.WeeklyEvaAdapter;
import com.galteria.education.master.bean.WeeklyEva;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.presenter.StudentListPresenter;
import com.galteria.education.master.widget.HeaderView;

import java.util.List;

/**
 * 选择学生: the students of class "classesId" still waiting for this week's evaluation. The tapped
 * one goes back to ReleaseWeekevaluateActivity as "student".
 */
public class StudentListActivity extends JcBaseActivity<StudentListPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The presenter drops evaluated entries from each page, so the whole class is asked for in one
     * page.
     */
    private static final int PAGE_SIZE = 1000;
    SwipeRefreshLayout swipe_container;
    ListView listView;
    private int classesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);
        ((HeaderView) findViewById(R.id.headerview)).setTitle("选择学生");
        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.list_student);
        classesId = getIntent().getIntExtra("classesId", 0);
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipe_container.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("student", mPersenter.data.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mPersenter.getWeeklyEva(classesId, 1, PAGE_SIZE, true);
    }

    /**
     * Every entry here is unevaluated, and the adapter keeps its delete icon hidden for those, so
     * no delete listener is given.
     */
    public void bindAdapter(List<WeeklyEva> data) {
        listView.setAdapter(new WeeklyEvaAdapter(this, data, null));
    }

    public void stopRefresh() {
        swipe_container.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mPersenter.getWeeklyEva(classesId, 1, PAGE_SIZE, true);
    }
}
