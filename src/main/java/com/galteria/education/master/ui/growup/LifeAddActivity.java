package com.galteria.education.master.ui.growup;

import android.os.Bundle;
import android.widget.TextView;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Life;
import com.galteria.education.master.widget.HeaderView;

/**
 * 成长记录详情：the one entry passed as "life", shown whole. The web service offers no call that
 * writes these entries, so the screen only shows it.
 */
public class LifeAddActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_add);
        initData();
    }

    @Override
    protected void initData() {
        Life life = getIntent().getParcelableExtra("life");
        HeaderView headerView = (HeaderView) findViewById(R.id.headerview);
        headerView.setTitle("成长记录详情");
        ((TextView) findViewById(R.id.tv_student_name)).setText(life.getStudentName());
        ((TextView) findViewById(R.id.tv_create_time)).setText(life.getCreateTime());
        ((TextView) findViewById(R.id.tv_content)).setText(life.getContent());
    }
}
