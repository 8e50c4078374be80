/*
 * Shows a paged mail list backed by the presenter's data list, which this activity reads and edits
 * directly. page and pageSize go to getMailList: pull-to-refresh resets page to 1, load-more
 * increments it, and the presenter reports back through bindAdapter, setPullLoadFooter, stopLoad
 * and stopRefresh. Tapping a row asks the presenter to update that mail's status. toDetail marks
 * the row read and opens DetailMailActivity, and a RESULT_OK return reloads page 1. Edit mode
 * shows checkboxes and a bottom bar for choose-all and delete, and the buttons' own labels hold
 * the mode.
 */
package com.galteria.education.master.ui.school.masteremail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.MailListAdapter;
import com.galteria.education.master.bean.Mail;
import com.galteria.education.master.ui.school.masteremail.presenter.MailListPresenter;
import com.galteria.education.master.widget.view.XListView;

import java.util.List;

/**
 * 邮件列表页
 */
public class MailListActivity extends JcBaseActivity<MailListPresenter> implements XListView.IXListViewListener {

    @Bind(R.id.mail_list)
   XListView listView;
    @Bind(R.id.tv_edit) TextView editTv;
    @Bind(R.id.tv_choose)
    TextView chooseTv;
    @Bind(R.id.below_layout)
    LinearLayout belowLayout;
    private MailListAdapter mAdapter;
    /**
     * Current page, counted from 1. onRefresh and a RESULT_OK return reset it to 1, and onLoadMore
     * increments it.
     */
    public int page=1;
    private int pageSize=10;
    /**
     * Row position saved on a tap. Like every list position here, it is one more than the data
     * index.
     */
    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_list);
        setListener();
        // true is passed for page-1 loads (here, on refresh and after a result) and false for
        // load-more.
        mPersenter.getMailList(page,pageSize,true);
    }

    private void setListener(){
       listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // List positions run one ahead of data indices, so row position 1 reads data index
                // 0.
                mPersenter.updateStatus(mPersenter.data.get(postion-1).emailId);
                position=postion;

            }
        });

    }
    public void toDetail(int postion){
        // Setting the read flag in place and notifying the adapter updates the row before the
        // detail opens, without a reload.
        mPersenter.data.get(postion-1).isReaded=1;
        mAdapter.notifyDataSetChanged();

        Intent intent = new Intent();
        intent.setClass(MailListActivity.this, DetailMailActivity.class);
        intent.putExtra("emailId",mPersenter.data.get(postion-1).emailId);
        startActivityForResult(intent,1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 1:
                    // After the detail returns RESULT_OK, the list loads again from page 1.
                    page=1;
                    mPersenter.getMailList(page,pageSize,true);
                  break;
            }
        }
    }

    @OnClick({R.id.tv_edit,R.id.tv_choose,R.id.tv_delete})
    public void actionClick(View v){
        switch (v.getId()){
            case R.id.tv_edit:
              // The button's current text picks the mode, so the label doubles as the edit-mode
              // state.
              showBelowLayout(editTv.getText().toString());
                break;
            case R.id.tv_delete:
                mPersenter.showPop();

                break;
            case R.id.tv_choose:
                 showChoose();
                break;
        }
    }

    /**
     * 处理全选和反选
     */
    private void showChoose(){
        // The label is both state and caption. While it reads 全选 (select all), a tap marks every
        // mail chosen and changes the label to 反选 (invert), and the next tap clears them again.
        if(chooseTv.getText().equals("全选")){
            chooseTv.setText("反选");
            ifChooseAll(mPersenter.data,true);
        }else{
            chooseTv.setText("全选");
            ifChooseAll(mPersenter.data,false);
        }
    }

    private void ifChooseAll(List<Mail> data,boolean choose){
        // Sets the flag on every mail in place, and notifies the adapter only when there is at
        // least one row.
        for(int i=0;i<data.size();i++){
            data.get(i).isChoose=choose;
        }
        if(data!=null&&data.size()!=0){
            mAdapter.notifyDataSetChanged();
        }
    }




    /**
     * 是否显示整个布局和选择框以及编辑报管
     * @param buttonState 开照view是显示编辑还是显示的取消
     */
    private void showBelowLayout(String buttonState){
        // Entering edit mode shows the bottom bar and checkboxes and changes the label to 取消
        // (cancel). Any other label leaves edit mode.
        if(buttonState.equals("编辑")){
            belowLayout.setVisibility(View.VISIBLE);
            editTv.setText("取消");
            showCheck(mPersenter.data,true);
        }else{
            belowLayout.setVisibility(View.GONE);
            editTv.setText("编辑");
            showCheck(mPersenter.data,false);
        }
    }
    /**
     * 是否显示选择框
     */
    private void showCheck(List<Mail> data,boolean ifShow){
        for(int i=0;i<data.size();i++){
            data.get(i).showChoose=ifShow;
        }
        if(data!=null&&data.size()!=0){
            mAdapter.notifyDataSetChanged();
        }
    }


    public void bindAdapter(List<Mail> data) {
        // Each bind builds a new adapter and resets to non-edit mode: the label goes back to 编辑
        // (edit) and the bottom bar is hidden.
        mAdapter=new MailListAdapter(data,this);
      listView.setAdapter(mAdapter);
        editTv.setText("编辑");
       belowLayout.setVisibility(View.GONE);

    }

    public void setPullLoadFooter(){
        // Fewer rows than page times pageSize means the last page came back short. For example,
        // with page 2, pageSize 10 and 15 rows, 15 < 20, so load-more is turned off; with 20 rows
        // it stays on.
        if((mPersenter.data.size())<page*pageSize){
            // An empty list turns load-more off through setPullLoadEnableOld instead.
            if( mPersenter.data.size()<1){
                listView.setPullLoadEnableOld(false);
            }else{
              listView.setPullLoadEnable(false);
            }

        }else{
           listView.setPullLoadEnable(true);
        }
    }

    public void noMoreData(){
       listView.setPullLoadEnableOld(false);
    }


    public void stopLoad() {
       listView.stopLoadMore("加载完成");
    }

    public void stopRefresh(boolean isSuccess) {
       listView.stopRefresh(isSuccess);

    }

    @Override
    public void onRefresh() {
        page=1;

        mPersenter.getMailList(page,pageSize,true);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, and false sets this load apart from the page-1
        // loads.
        page++;

        mPersenter.getMailList(page,pageSize,false);
    }
}
