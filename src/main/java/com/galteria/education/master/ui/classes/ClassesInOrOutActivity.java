/*
 * Sets the in/out layout and binds its seven views: list, swipe container, empty-state layout,
 * header, spinner and two time fields. Beyond that binding it holds no behaviour.
 */
package com.galteria.education.master.ui.classes;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.HeaderView;

public class ClassesInOrOutActivity extends Activity{
    @Bind(R.id.classes_in_out_list)
    AutoLoadListView list;
    @Bind(R.id.swipe_classes_in_container)
    SwipeRefreshLayout swipe;
    @Bind(R.id.sv_no_content)
    LinearLayout sv_no_content;
    @Bind(R.id.headerview)
    HeaderView headerview;

    @Bind(R.id.class_in_out_spin)
    protected Spinner spinner;
    @Bind(R.id.class_in_out_start_time_et)
    protected EditText startTime;
    @Bind(R.id.class_in_out_end_time_et)
    protected EditText endTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_in_out);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
    }
}
