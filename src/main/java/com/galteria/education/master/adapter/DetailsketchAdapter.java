/*
 * Reuses LifesketchListAdapter's rows for one student, and addData appends a page to the inherited
 * data list in place and redraws.
 */
package com.galteria.education.master.adapter;

import android.content.Context;

import com.galteria.education.master.bean.Lifesketch;

import java.util.List;

/**
 * 某个学生的生活剪影，显示方式同LifesketchListAdapter
 */
public class DetailsketchAdapter extends LifesketchListAdapter {

    public DetailsketchAdapter(Context context, List<Lifesketch> data) {
        super(context, data);
    }

    public void addData(List<Lifesketch> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }
}
