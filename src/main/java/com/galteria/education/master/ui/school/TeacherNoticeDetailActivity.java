package com.galteria.education.master.ui.school;

import android.os.Bundle;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.SchoolNewsDetailBean;
import com.galteria.education.master.ui.presenter.impl.NoticeDetailPresenter;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNewsDetailsActivity;
import com.galteria.education.master.widget.HeaderView;

/**
 * 教师通知详情. Takes the notice id as the String extra "noticeId", the key TeacherNoticeEditActivity
 * is started with, and shows the notice in the school notice detail layout.
 */
public class TeacherNoticeDetailActivity extends JcBaseActivity<NoticeDetailPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news_details);
        ((HeaderView) findViewById(R.id.headerview)).setTitle("教师通知");
        mPersenter.getNewsDetailsById(getIntent().getStringExtra("noticeId"));
    }

    public void updateUI(SchoolNewsDetailBean bean) {
        SchoolNewsDetailsActivity.showNotice(this, bean);
    }
}
