/*
 * Shows one school's introduction article: onCreate binds the views, titles the header and asks
 * the presenter for the data, and loadSchoolInfo later fills the name, title, byline, body and
 * title image from the result.
 */
package com.galteria.education.master.ui.school.schoolinfo;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.SchoolIntroduce;
import com.galteria.education.master.ui.school.schoolinfo.presenter.SchoolIntroducePresenter;
import com.galteria.education.master.widget.HeaderView;

/**
 * 学校介绍. Shows the school's introduction article as the server returns it.
 */
public class SchoolIntroduceActivity extends JcBaseActivity<SchoolIntroducePresenter> {
    HeaderView headerview;
    ImageView iv_title_image;
    TextView tv_school_name;
    TextView tv_news_title;
    TextView tv_release_time;
    TextView tv_news_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_introduce);
        headerview = (HeaderView) findViewById(R.id.headerview);
        iv_title_image = (ImageView) findViewById(R.id.iv_title_image);
        tv_school_name = (TextView) findViewById(R.id.tv_school_name);
        tv_news_title = (TextView) findViewById(R.id.tv_news_title);
        tv_release_time = (TextView) findViewById(R.id.tv_release_time);
        tv_news_content = (TextView) findViewById(R.id.tv_news_content);
        headerview.setTitle("学校介绍");
        // The request is sent only after every view is bound, because loadSchoolInfo writes
        // straight into those fields.
        mPersenter.getSchoolInfo();
    }

    /**
     * Called by the presenter with a non-null result. The release time falls back to the creation
     * time when the article has not been released.
     */
    public void loadSchoolInfo(SchoolIntroduce info) {
        tv_school_name.setText(info.schoolName);
        tv_news_title.setText(info.newsTitle);
        String time = info.releaseTime != null ? info.releaseTime : info.createTime;
        // The byline is the creator name, two spaces, then the time, and each null part becomes
        // empty; with creatorName "A" and both times null the text is "A  ".
        tv_release_time.setText((info.creatorName == null ? "" : info.creatorName + "  ") + (time == null ? "" : time));
        tv_news_content.setText(info.newsContent);
        // Glide loads the title image URL into the view and shows testphoto instead if the load
        // fails.
        Glide.with(this).load(info.titleImage).error(R.mipmap.testphoto).into(iv_title_image);
    }
}
