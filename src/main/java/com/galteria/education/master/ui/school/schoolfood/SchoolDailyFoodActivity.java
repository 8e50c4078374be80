/*
 * Shows a paged list of daily meals in an XListView and passes refresh and load-more gestures to
 * SchoolDailyFoodPresenter. onCreate sets the layout, hooks the listeners and asks for page 1 with
 * clearing on. The presenter then drives the list through bindAdapter, setPullLoadFooter,
 * stopLoad, stopRefresh and noMoreData. page is shared with the presenter, which steps it back
 * when a load-more fails. The adapter shows each Food as a date, a weekday and a bulleted dish
 * list.
 */
package com.galteria.education.master.ui.school.schoolfood;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.Food;
import com.galteria.education.master.ui.school.schoolfood.presenter.SchoolDailyFoodPresenter;
import com.galteria.education.master.widget.view.XListView;

import java.util.List;

public class SchoolDailyFoodActivity extends JcBaseActivity<SchoolDailyFoodPresenter> implements XListView.IXListViewListener {
    /**
     * Current page, where 1 is the first. It is public because the presenter decrements it after a
     * failed load-more.
     */
    public int page = 1;
    private int pageSize = 20;

    @Bind(R.id.list)
    XListView list;
    protected ListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_meal);

        setListener();
        mPersenter.getFoodList(page, pageSize, true);
    }

    private void setListener() {
        list.setXListViewListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long ID) {
            }
        });
    }

    /**
     * The presenter calls this after a clearing load. The adapter keeps the passed list reference
     * rather than a copy, so later appends to that list change what the adapter counts.
     */
    public void bindAdapter(List<Food> mData) {
        mAdapter = new ListAdapter(mData);
        list.setAdapter(mAdapter);
    }

    public void setPullLoadFooter() {
        // Compares the loaded count with what full pages would hold. With page 2 and 20 per page,
        // 35 items is below 40, so loading more is switched off, while 40 items keeps it on. An
        // empty list uses setPullLoadEnableOld instead.
        if(mPersenter.mFoodList.size() < page * pageSize)
            if(mPersenter.mFoodList.size() < 1)
                list.setPullLoadEnableOld(false);
            else list.setPullLoadEnable(false);
        else
            list.setPullLoadEnable(true);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and passes true, so the presenter replaces its list and
        // rebinds the adapter.
        page = 1;
        mPersenter.getFoodList(page, pageSize, true);
    }

    @Override
    public void onLoadMore() {
        // page advances before the request. The presenter undoes this on failure, so the next
        // attempt asks for the same page.
        page ++;
        mPersenter.getFoodList(page, pageSize, false);
    }

    public void noMoreData(){
        list.setPullLoadEnableOld(false);
    }

    public void stopLoad(){
        list.stopLoadMore("加载更多");
    }

    public void stopRefresh(boolean isSuccess){
        list.stopRefresh(isSuccess);
    }

    /**
     * Adapter over the presenter's food list. Item ids are simply the positions.
     */
    protected class ListAdapter extends BaseAdapter {
        List<Food> dailyFoodList_;

        public ListAdapter(List<Food> mData) {
            this.dailyFoodList_ = mData;
        }

        @Override
        public int getCount() {
            return dailyFoodList_.size();
        }

        @Override
        public Object getItem(int position) {
            return dailyFoodList_.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is offered. Its text views are cached
            // in a ViewHolder tag for reuse.
            if(convertView==null){
                convertView= LayoutInflater.from(SchoolDailyFoodActivity.this).inflate(R.layout.list_meal_item, null);
                holder = new ViewHolder();
                holder.content = (TextView) convertView.findViewById(R.id.tv_meal_content);
                holder.time = (TextView) convertView.findViewById(R.id.tv_meal_time);
                holder.week = (TextView) convertView.findViewById(R.id.tv_meal_weekday);
                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder) convertView.getTag();
            }
            Food result = (Food) getItem(position);
            // Only the text before the first space of foodDate is shown. A value with no space is
            // shown whole.
            String[] time = result.foodDate.split(" ");
            holder.time.setText(time[0]);
            holder.week.setText(result.weekday);
            String ss = "";
            // Each dish is followed by a line break and the next bullet, so dishes a and b build
            // "a\r\n● b\r\n● ".
            for(int i = 0; i < result.list.size(); i++){
                ss += result.list.get(i) + "\r\n● ";
            }

            // drop the trailing bullet
            if (!ss.isEmpty()) {
                // Cutting two characters removes the final "● ", leaving "a\r\n● b\r\n", and the
                // prefix below supplies the first bullet. With no dishes, only a lone "● " is
                // shown.
                ss = ss.substring(0, ss.length()-2);
            }
            holder.content.setText("● " + ss);
            return convertView;
        }

        class ViewHolder {
            TextView week;
            TextView time;
            TextView content;
        }
    }
}
