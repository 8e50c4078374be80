/*
 * Shows one student's name, class, time and photo from the "weeklyEva" extra, with a single text
 * box for the evaluation. isNew decides both the header title and whether submit releases a new
 * evaluation or updates the existing one.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.WeeklyEva;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.presenter.DetailEvaPresenter;
import com.galteria.education.master.widget.HeaderView;

/**
 * One student's weekly evaluation, passed as "weeklyEva". An entry with flag 1 (未评价) has no
 * evaluation yet and sending releases one; any other entry is edited by its newsId. The presenter
 * returns "flag" 1 after either.
 */
public class WeeklyEvaDetailActivity extends JcBaseActivity<DetailEvaPresenter> {
    private WeeklyEva weeklyEva;
    EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_eva_detail);
        // The extra is required: every line below reads from weeklyEva without a null check.
        weeklyEva = (WeeklyEva) getIntent().getSerializableExtra("weeklyEva");
        HeaderView headerview = (HeaderView) findViewById(R.id.headerview);
        et_content = (EditText) findViewById(R.id.et_eva_content);
        ((TextView) findViewById(R.id.tv_eva_name)).setText(weeklyEva.studentName);
        ((TextView) findViewById(R.id.tv_eva_class)).setText(weeklyEva.classesName);
        ((TextView) findViewById(R.id.tv_eva_time)).setText(weeklyEva.createTime);
        // Glide loads the photo URL and shows the testphoto image if loading fails.
        Glide.with(this).load(weeklyEva.photo).error(R.mipmap.testphoto).into((ImageView) findViewById(R.id.iv_eva_photo));
        if (isNew()) {
            headerview.setTitle("发布评价");
        } else {
            headerview.setTitle("修改评价");
            // Only an existing evaluation is prefilled; a new one starts empty.
            et_content.setText(weeklyEva.content);
        }
        findViewById(R.id.tv_eva_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is sent untrimmed and is not checked for emptiness here.
                String content = et_content.getText().toString();
                if (isNew()) {
                    // A new evaluation needs the student and class ids, while an edit needs only
                    // newsId.
                    mPersenter.releaseDayWordEva(weeklyEva.studentId, content, weeklyEva.classesId);
                } else {
                    mPersenter.updateEva(weeklyEva.newsId, content);
                }
            }
        });
    }

    private boolean isNew() {
        return weeklyEva.flag == 1;
    }
}
