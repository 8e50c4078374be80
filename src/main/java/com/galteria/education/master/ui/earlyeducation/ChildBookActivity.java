/*
 * Shows a refreshable list of ChildBook items for one section, picked by the "earlyEdu" intent
 * extra, and plays an item's url in PlayVideoActivity when it is tapped. onCreate reads the extra,
 * asks the presenter for the data, sets the header title and wires the listeners. A pull to
 * refresh repeats the same presenter request with the stored index. bindAdapter puts a list on
 * screen and stopRefresh ends the refresh animation.
 */
package com.galteria.education.master.ui.earlyeducation;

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
import com.galteria.education.master.ui.presenter.ChildBookPresenter;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.HeaderView;

import java.util.List;

public class ChildBookActivity extends JcBaseActivity<ChildBookPresenter> implements  SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.swipe_container) SwipeRefreshLayout swipe_container;
    @Bind(R.id.list) AutoLoadListView listView;
    private EarlyEduAdapter mAdapter;
    @Bind(R.id.headerview)HeaderView headerview;
    /**
     * Section code from the intent, kept so that onRefresh requests the same section again.
     */
    int index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_book);
        // When the extra is missing this is -1, which matches no case in setHeaderView, so the
        // default title is shown.
        index=this.getIntent().getIntExtra("earlyEdu", -1);
        mPersenter.getChildBook(index);
        setHeaderView(index);
        setListener();
    }

    private void setListener(){
        swipe_container.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long ID) {
                Intent intent = new Intent(ChildBookActivity.this,PlayVideoActivity.class);
                // Reads from the presenter's data list by position, so that list must be in the
                // same order as the one passed to bindAdapter.
                intent.putExtra("playPath",mPersenter.data.get(position).url);
                startActivity(intent);
            }
        });

    }
    private void setHeaderView(int index){
        switch (index){
            case 98:
                headerview.setTitle("童书馆");
                break;
            case 64:
                headerview.setTitle("锦程乐园");
                break;
            // Any code other than 98 or 64 lands here, including 99 (sent by EarlyEduFragment's
            // third tile) and -1.
            default:
                headerview.setTitle("故事汇");
        }
    }
    public void bindAdapter(List<ChildBook> data){
        // A new adapter is built on each call and replaces the list's previous one rather than
        // updating it.
        mAdapter =new EarlyEduAdapter(this,data);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        swipe_container.setColorScheme(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Reuses the index read in onCreate, so a refresh reloads the same section.
        mPersenter.getChildBook(index);
    }
    public void stopRefresh(){
        // Hides the pull-to-refresh indicator that a swipe started.
        swipe_container.setRefreshing(false);
    }
}
