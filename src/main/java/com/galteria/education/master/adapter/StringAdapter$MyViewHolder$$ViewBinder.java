/*
 * Wires a StringAdapter.MyViewHolder to its row: bind looks up tv_classes_name and
 * ll_classes_range as required views, casts them into the holder's fields, and routes clicks on
 * the name text to classesClick; unbind nulls both fields.
 */
package com.galteria.education.master.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class StringAdapter$MyViewHolder$$ViewBinder<T extends StringAdapter.MyViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_classes_name, "field 'tv_classes_name' and method 'classesClick'");
        target.tv_classes_name = finder.castView(view, R.id.tv_classes_name, "field 'tv_classes_name'");
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
        // classesClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.classesClick(v);
            }
        });
        // view is reassigned here, so the listener above stays on the name text only.
        view = finder.findRequiredView(source, R.id.ll_classes_range, "field 'll_classes_range'");
        target.ll_classes_range = finder.castView(view, R.id.ll_classes_range, "field 'll_classes_range'");
    }

    @Override
    public void unbind(T target) {
        target.tv_classes_name = null;
        target.ll_classes_range = null;
    }
}
