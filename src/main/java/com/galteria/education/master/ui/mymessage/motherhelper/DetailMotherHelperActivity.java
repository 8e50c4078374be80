/*
 * Shows the title and description of one MotherHelper taken from the serialized "motherhelper"
 * extra, which MotherHelperActivity supplies when a list row is tapped. The extra must be present,
 * because its fields are read without a null check.
 */
package com.galteria.education.master.ui.mymessage.motherhelper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.MotherHelper;

public class DetailMotherHelperActivity extends Activity {
    private MotherHelper motherHelper;
    TextView  tv_title,tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_mother_helper);
        getdata();
    }

    public void getdata(){
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        motherHelper = (MotherHelper) getIntent().getSerializableExtra("motherhelper");
        tv_title.setText(motherHelper.title);
        tv_content.setText(motherHelper.desciption);
    }

}
