/*
 * Shows a timetable for one of the teacher's classes, with one list row per day and that day's
 * lessons in a grid. The classes come from the stored teacher data, and a horizontal strip lets
 * the user switch between them; the first class loads on start. Requests are made by week offset.
 * A refresh or a class switch resets it to 0 and asks the presenter to replace the list. Pulling
 * for more raises it by one and asks for an append. The presenter answers through bindAdapter,
 * showData, noMoreData, stopLoad and stopRefresh.
 */
package com.galteria.education.master.ui.classes.lesson;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.adapter.LessonAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.Week;
import com.galteria.education.master.ui.classes.lesson.presenter.ClassesWorkPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.MyGridView;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程表
 */
public class ClassesWorkActivity extends JcBaseActivity<ClassesWorkPresenter> implements XListView.IXListViewListener {

    @Bind(R.id.list)
    XListView listView;

    @Bind(R.id.itemRv)
    RecyclerView itemRv;

    @Bind(R.id.sv_no_content)
    LinearLayout noContent;

    private ClssesListAdapter mClssesListAdapter;
    private ListAdapter mListAdapter;
    /**
     * Index in mClassesList of the class being shown; it starts at 0 to match the first class that
     * ensureStudent loads.
     */
    private int position = 0;
    private List<Classes> mClassesList = new ArrayList<>();
    /**
     * Week offset of the latest request: 0 for the first page, plus one per load-more. noMoreData
     * uses it to tell an empty class from the end of the list.
     */
    private int week = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_work);
        setListener();
        ensureStudent(ShareData.getTeacherClasses().classesList);
    }

    private void ensureStudent(List<Classes> classesList) {
        mClassesList.clear();
        // With no classes nothing is requested and the strip is not set up. onRefresh and
        // onLoadMore check the size for the same reason before indexing the list.
        if (classesList != null && classesList.size() > 0) {
            mClassesList.addAll(classesList);
            mPersenter.getClassesWork(mClassesList.get(0).classesId, week, true);
            setRecyclerView(mClassesList);
        } else {
            showToast("无班级信息");
        }
    }

    private void setRecyclerView(List<Classes> classesList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(manager);
        // 15 dp converted to pixels, used as the first and third spacing values for each item in
        // the class strip.
        int px = (int) AppUtil.dip2px(this, 15);
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(px, 0, px, 0));
        mClssesListAdapter = new ClssesListAdapter(this, classesList, listenr);
        itemRv.setAdapter(mClssesListAdapter);
    }

    private void setListener() {
        listView.setXListViewListener(this);
        // Load-more starts disabled. showData switches it on and noMoreData switches it off again.
        listView.setPullLoadEnable(false);
    }

    /**
     * Each call builds a fresh adapter over the given list and replaces the previous one on the
     * list view.
     */
    public void bindAdapter(ArrayList<Week> weekList) {
        mListAdapter = new ListAdapter(weekList);
        listView.setAdapter(mListAdapter);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always goes back to week 0 for the current class.
        week = 0;
        if (mClassesList != null && mClassesList.size() > 0){
            mPersenter.getClassesWork(mClassesList.get(position).classesId, week, true);
        }
    }

    @Override
    public void onLoadMore() {
        if (mClassesList != null && mClassesList.size() > 0) {
            // Example: after a refresh week is 0, so the first pull asks for week 1 to append and
            // the next asks for week 2.
            week = week + 1;
            mPersenter.getClassesWork(mClassesList.get(position).classesId, week, false);
        }
    }

    public void noMoreData() {
        // A week of 0 means the very first page came back empty, so the empty layout shows; for
        // later weeks only a toast appears.
        if (week == 0){
            noContent.setVisibility(View.VISIBLE);
        }else {
            showToast("没有更多数据");
        }
        listView.setPullLoadEnable(false);
    }

    public void showData(){
        noContent.setVisibility(View.GONE);
        listView.setPullLoadEnable(true);
    }

    public void stopLoad() {
        listView.stopLoadMore("加载完成");
    }

    public void stopRefresh(boolean isSuccess) {
        listView.stopRefresh(isSuccess);
    }

    /**
     * Adapter over the per-day Week items; each row shows the date, the weekday name and a grid of
     * that day's lessons.
     */
    protected class ListAdapter extends BaseAdapter {

        private List<Week> weekList;

        public ListAdapter(List<Week> weekList) {
            this.weekList = weekList;
        }

        @Override
        public int getCount() {
            return weekList.size();
        }

        /**
         * Swaps in a new list and redraws while keeping this adapter, unlike bindAdapter, which
         * makes a new one.
         */
        public void setData(List<Week> weekList) {
            this.weekList = weekList;
            this.notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return weekList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused through the ViewHolder stored as the view's
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ClassesWorkActivity.this).inflate(R.layout.list_classes_work_item, null);
                holder = new ViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.tv_classes_work_date);
                holder.week = (TextView) convertView.findViewById(R.id.tv_classes_work_week);
                holder.classes_list = (MyGridView) convertView.findViewById(R.id.classes_list1);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Week result = weekList.get(position);
            holder.time.setText("时间：" + result.date);
            holder.week.setText("星期" + changeWeek(result.week));
            // The inner grid gets a new LessonAdapter on every bind because a recycled row may be
            // showing another day.
            holder.classes_list.setAdapter(new LessonAdapter(ClassesWorkActivity.this,result.lessonList));

            return convertView;
        }

        class ViewHolder {
            TextView time;
            TextView week;
            MyGridView classes_list;
        }
    }

    /**
     * Maps 0–6 to weekday characters, with 0 as Sunday; for example 3 gives 三. Any other value
     * keeps the initial 日, so it also shows as Sunday.
     */
    private String changeWeek(int week) {
        String r = "日";
        switch (week) {
            case 1:
                r = "一";
                break;
            case 2:
                r = "二";
                break;
            case 3:
                r = "三";
                break;
            case 4:
                r = "四";
                break;
            case 5:
                r = "五";
                break;
            case 6:
                r = "六";
                break;
            case 0:
                r = "日";
                break;
        }
        return r;
    }

    ClssesListAdapter.OnClassesClickListener listenr = new ClssesListAdapter.OnClassesClickListener() {
        @Override
        public void onClick(Classes classes, View v) {
            // indexOf relies on how Classes compares for equality. Tapping the class already shown
            // does nothing, so it is not reloaded twice.
            if (position != mClassesList.indexOf(classes)) {
                position = mClassesList.indexOf(classes);
                Log.e("position:", position + "");
                // Switching class restarts from week 0 and replaces the list rather than
                // appending.
                week = 0;
                mPersenter.getClassesWork(mClassesList.get(position).classesId, week, true);
            }
        }

    };
}
