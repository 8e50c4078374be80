/*
 * Shows the detail of one mail. The mail id arrives as an Intent extra and goes to the presenter,
 * which fetches the detail and calls back bindAdapter with the rows to show. Reply and delete both
 * go through actionClick. Reply opens ReplyMailActivity for a result, and a RESULT_OK return
 * fetches the same detail again.
 */
package com.galteria.education.master.ui.school.masteremail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.DetailMailAdapter;
import com.galteria.education.master.bean.Mail;
import com.galteria.education.master.ui.school.masteremail.presenter.DetailMailPresenter;
import com.galteria.education.master.widget.view.XListView;

import java.util.List;

/**
 * 邮件详情
 */
public class DetailMailActivity extends JcBaseActivity<DetailMailPresenter> {

   @Bind(R.id.detail_mail_list) XListView listView;

    private DetailMailAdapter mAdapter;

    private int emailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_mail);
        // -1 is the default when the extra is absent, and it is passed to the presenter as is.
        emailId=getIntent().getIntExtra("emailId",-1);
        mPersenter.getDetailMail(emailId);
        setListener();
    }

    private void setListener(){
        // The detail list is fixed, so both pull-to-load-more and pull-to-refresh are turned off.
        listView.setPullLoadEnable(false);
       listView.setPullRefreshEnable(false);

    }

    public void bindAdapter(List<Mail> data) {
        // Each call builds a new adapter over the given list, so a re-fetch replaces the shown
        // rows instead of updating the old adapter.
        mAdapter=new DetailMailAdapter(data,this);
       listView.setAdapter(mAdapter);
    }

    @OnClick({R.id.tv_reply,R.id.tv_delete})
    public void actionClick(View v){
        switch (v.getId()){
            case R.id.tv_delete:
                mPersenter.showDelDia();
                break;
            case R.id.tv_reply:
                // The reply subject is the first mail's title, so a tap on reply does nothing
                // until the presenter's data has at least one entry.
                if (mPersenter.data == null || mPersenter.data.isEmpty()) break;
                Intent intent = new Intent();
                intent.setClass(DetailMailActivity.this, ReplyMailActivity.class);
                intent.putExtra("emailId",emailId);
                intent.putExtra("theme",mPersenter.data.get(0).title);
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(intent,1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves the shown detail as it was.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 1:
                    mPersenter.getDetailMail(emailId);
                    break;
            }
        }
    }

}
