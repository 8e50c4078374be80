/*
 * A plain Activity that only inflates activity_classes_news_detail; it attaches no view binding,
 * data loading or listeners.
 */
package com.galteria.education.master.ui.classes.classesnotice;

import android.app.Activity;
import android.os.Bundle;

import com.galteria.education.master.R;

public class ClassesNewsDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_news_detail);
    }
}
