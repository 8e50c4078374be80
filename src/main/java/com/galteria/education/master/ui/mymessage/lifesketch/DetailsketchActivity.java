/*
 * Shows one student's life-sketch entries in a paged XListView with pull-to-refresh and load-more.
 * onCreate takes the Lifesketch from the "lifesketch" intent extra, sets the header title to its
 * student name and asks the presenter for page 1. Refresh resets page to 1 and load-more
 * increments it, passing true and false as the last argument. The public adapter, footer and stop
 * methods let other classes update the list.
 */
package com.galteria.education.master.ui.mymessage.lifesketch;

import android.media.MediaPlayer;
import android.os.Bundle;

import butterknife.Bind;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.DetailsketchAdapter;
import com.galteria.education.master.bean.Lifesketch;
import com.galteria.education.master.ui.mymessage.lifesketch.presenter.DetailsketchPresenter;
import com.galteria.education.master.widget.HeaderView;
import com.galteria.education.master.widget.view.XListView;

import java.util.List;

public class DetailsketchActivity extends JcBaseActivity<DetailsketchPresenter> implements XListView.IXListViewListener {
    @Bind(R.id.student_name)
    HeaderView studentName;
    @Bind(R.id.list)
    XListView listView;
    private Lifesketch lifesketch;
    private DetailsketchAdapter mAdapter;
    private MediaPlayer mediaPlayer;
    public int page = 1;
    private int pageSize = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailsketch);
        getdata();
        setListener();
    }
    private void setListener(){
        listView.setPullLoadEnable(true);//上拉加载
        listView.setXListViewListener(this);
    }
    public void getdata(){
        // The extra must be present; getSerializableExtra returns null otherwise and the next line
        // then throws.
        lifesketch= (Lifesketch) getIntent().getSerializableExtra("lifesketch");
        studentName.setTitle(lifesketch.studentName);
        mPersenter.getLifesketch(lifesketch.studentId,page,pageSize,true);
        mediaPlayer= new MediaPlayer();
    }

    public void bindAdapter(List<Lifesketch> data) {
        mAdapter = new DetailsketchAdapter(this, data);
        listView.setAdapter(mAdapter);
    }

    public void setPullLoadFooter(){
        // Compares items loaded so far with what full pages would hold: on page 2 with pageSize
        // 10, 15 items is below 20 so load-more turns off, 0 items uses setPullLoadEnableOld
        // instead, and 20 items keeps it on.
        if (mPersenter.data.size() < page*pageSize){
            if(mPersenter.data.size()<1)
                listView.setPullLoadEnableOld(false);
            else
                listView.setPullLoadEnable(false);
        }else{
            listView.setPullLoadEnable(true);
        }
    }

    public void updataAdapter(List<Lifesketch> data) {
        // Creates the adapter on first use when bindAdapter has not run yet.
        if (mAdapter == null) {
            mAdapter = new DetailsketchAdapter(this, data);
            listView.setAdapter(mAdapter);
        }
        mAdapter.addData(data);
    }
    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        page=1;
        mPersenter.getLifesketch(lifesketch.studentId,page,pageSize,true);
    }
    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // The page advances before the request and steps back if it fails; onRefresh resets it
        // to 1.
        page++;
        mPersenter.getLifesketch(lifesketch.studentId,page,pageSize,false);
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
        // Pauses, resets and releases the player, then nulls it so a repeated pass skips this
        // block.
        if(mediaPlayer!=null){
            mediaPlayer.pause();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer=null;

        }
        if(mAdapter!=null)
            mAdapter.destory();
    }
}
