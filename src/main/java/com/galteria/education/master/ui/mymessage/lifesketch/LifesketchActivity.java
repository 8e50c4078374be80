/*
 * Lists life-sketch entries for the teacher's classes: a horizontal RecyclerView of classes picks
 * the class, and an XListView shows that class's entries in pages of 10. onCreate copies the
 * classes from ShareData, requests page 1 of the first class and builds the class strip. Tapping a
 * class stores its index and restarts at page 1, and refresh and load-more reuse that index.
 * Tapping an entry opens DetailsketchActivity with that entry.
 */
package com.galteria.education.master.ui.mymessage.lifesketch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.adapter.LifesketchListAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.Lifesketch;
import com.galteria.education.master.ui.mymessage.lifesketch.presenter.LifesketchPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class LifesketchActivity extends JcBaseActivity<LifesketchPresenter> implements XListView.IXListViewListener {
    @Bind(R.id.itemRv)
    RecyclerView itemRv;
    @Bind(R.id.list)
    XListView listView;
    private LifesketchListAdapter mAdapter;
    private ClssesListAdapter mClssesListAdapter;
    /**
     * This activity's own copy of the classes; position indexes into it and the class adapter is
     * given this same list.
     */
    private List<Classes> mClassesList = new ArrayList<>();
    private int position = 0;
    public int page = 1;
    private int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifesketch);
        ensureStudent(ShareData.getTeacherClasses().classesList);//初始化班级信息
        setListener();

    }
    private void  setListener(){
        listView.setPullLoadEnable(true);//上拉加载
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long ID) {
                /**
                 * 进入详情页面
                 */
                Intent intent = new Intent(LifesketchActivity.this, DetailsketchActivity.class);
                // List positions run one ahead of the presenter's data, so row 1 opens
                // data.get(0).
                intent.putExtra("lifesketch", mPersenter.data.get(position - 1));
                startActivity(intent);
            }
        });

    }
    public void bindAdapter(List<Lifesketch> data) {
        mAdapter = new LifesketchListAdapter(this, data);
        listView.setAdapter(mAdapter);
    }
    public void setPullLoadFooter(){
        // With page 3 and pageSize 10, 25 loaded items is below 30 so load-more is disabled, 30
        // keeps it enabled, and an empty list uses setPullLoadEnableOld.
        if (mPersenter.data.size() < page*pageSize){
            if(mPersenter.data.size()<1)
                listView.setPullLoadEnableOld(false);
            else
                listView.setPullLoadEnable(false);
        }else{
            listView.setPullLoadEnable(true);
        }
    }
    /**
     * 确定班级信息
     */
    private void ensureStudent(List<Classes> classesList) {
        mClassesList.clear();
        // With null or no classes no request is made and the class strip is never built, so
        // refresh and load-more have to guard on an empty mClassesList.
        if (classesList != null && classesList.size() > 0) {
            mClassesList.addAll(classesList);
            mPersenter.getLifesketch(mClassesList.get(0).classesId,page,pageSize,true);
            setRecyclerView(mClassesList);
        } else {
            showToast("无班级信息");
        }
    }
    private void setRecyclerView(List<Classes> classesList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(manager);
        // Converts 15dp to pixels for the spacing between class items.
        int spaces = (int) AppUtil.dip2px(this,15);
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(spaces, 0,spaces, 0));
        //初始化适配器
        mClssesListAdapter = new ClssesListAdapter(this, classesList, listenr);
        itemRv.setAdapter(mClssesListAdapter);
    }
    ClssesListAdapter.OnClassesClickListener listenr = new ClssesListAdapter.OnClassesClickListener() {
        @Override
        public void onClick(Classes classes, View view) {
            // Kept so later refresh and load-more calls query mClassesList.get(position) for the
            // same class.
            position= mClassesList.indexOf(classes);
            Log.e("position:",position+"");
            // A newly chosen class starts again from page 1 with the refresh flag set, as
            // onRefresh does.
            page=1;
            mPersenter.getLifesketch(classes.classesId,page,pageSize,true);
        }
    };

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // Without classes there is no id to query, so the refresh indicator is stopped as a
        // failure.
        if (mClassesList.isEmpty()) {
            stopRefresh(false);
            return;
        }
        page=1;
        mPersenter.getLifesketch(mClassesList.get(position).classesId,page,pageSize,true);
    }
    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Same guard for load-more; page is left unchanged.
        if (mClassesList.isEmpty()) {
            stopLoad();
            return;
        }
        page++;
        mPersenter.getLifesketch(mClassesList.get(position).classesId,page,pageSize,false);
    }
    /**
     * 没有更多数据，去掉底部
     */
    public void noMoreData() {
        listView.setPullLoadEnableOld(false);
    }
    /**
     * 停止加载更多
     */
    public void stopLoad() {
        listView.stopLoadMore("加载完成");
    }
    /**
     * 停止刷新
     */
    public void stopRefresh(boolean isSuccess) {
        listView.stopRefresh(isSuccess);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because bindAdapter may never have run, for example when there are no classes.
        if(mAdapter!=null)
            mAdapter.destory();
    }
}
