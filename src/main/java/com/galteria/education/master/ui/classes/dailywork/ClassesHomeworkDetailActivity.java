/*
 * Shows one homework's class name, title and content, read from the Homework extra that
 * ClassesHomeworkActivity puts in the intent. Without that extra, the three text views keep their
 * layout text.
 */
package com.galteria.education.master.ui.classes.dailywork;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.Homework;

/**
 *
 * 作业详情界面
 */
public class ClassesHomeworkDetailActivity extends Activity {
    @Bind(R.id.tv_classes)
    TextView tv_classes;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_homework_detail);
        ButterKnife.bind(this);
        Homework homework = (Homework)getIntent().getSerializableExtra("Homework");
        if(homework!=null){
            // Concatenating with an empty string turns a null field into the text null instead of
            // throwing.
            tv_classes.setText(""+homework.classesName);
            tv_title.setText(""+homework.title);
            tv_content.setText(""+homework.content);
        }
    }
}
