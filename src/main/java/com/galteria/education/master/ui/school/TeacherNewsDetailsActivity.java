/*
 * Shows one teacher notice. On creation it binds its views and fills them from the News object
 * passed in the starting intent under the key "news".
 */
package com.galteria.education.master.ui.school;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.News;

public class TeacherNewsDetailsActivity extends BaseActivity {
    @Bind(R.id.iv_teacher_news_details_user)
    ImageView userPhoto; // 发送消息人的头像
    @Bind(R.id.tv_teacher_news_details_user)
    TextView tv_teacher_news_details_user; // 发送消息人
    @Bind(R.id.tv_teacher_news_details_title)
    TextView tv_teacher_news_details_title; // 消息标题
    @Bind(R.id.tv_teacher_news_details_content)
    TextView tv_teacher_news_details_content; // 消息内容
    @Bind(R.id.iv_teacher_news_details_image)
    ImageView iv_teacher_news_details_image; // 消息图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_news_details);
        ButterKnife.bind(this);
        initData();
    }
    @Override
    protected void initData() {
    	// The caller must put a serializable News under "news"; if it is missing, news is null and
    	// the next line throws.
    	News news = (News)getIntent().getSerializableExtra("news");
        tv_teacher_news_details_user.setText(news.getCreatorName()); // 发送消息人
        tv_teacher_news_details_title.setText(news.getNewsTitle()); // 消息标题
        tv_teacher_news_details_content.setText(news.getContent()); // 消息内容
        // Shows the same bundled drawable for every notice, whatever the notice holds; userPhoto
        // is not filled here.
        iv_teacher_news_details_image.setImageResource(R.drawable.focus_image); // 消息图片
    }
}
