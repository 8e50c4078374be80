/*
 * Binds the four views of the in/out detail screen into the activity's fields and clears them
 * again, as ButterKnife's generated binder for that activity. bind looks up each id in source,
 * casts the view to the field's type and assigns it, and unbind sets the same four fields back to
 * null, so it is meant to follow a bind.
 */
package com.galteria.education.master.ui.classes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galteria.education.master.R;

public class ClassesInOrOutDetailActivity$$ViewBinder<T extends ClassesInOrOutDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated layout; the quoted field text
    // only feeds that error message.
    view = finder.findRequiredView(source, R.id.tv_classes_in_out_studentName, "field 'classes_tv_studentName'");
    target.classes_tv_studentName = finder.castView(view, R.id.tv_classes_in_out_studentName, "field 'classes_tv_studentName'");
    view = finder.findRequiredView(source, R.id.tv_classes_in_out_time, "field 'classes_time'");
    target.classes_time = finder.castView(view, R.id.tv_classes_in_out_time, "field 'classes_time'");
    view = finder.findRequiredView(source, R.id.tv_classes_in_out_type, "field 'inOutType'");
    target.inOutType = finder.castView(view, R.id.tv_classes_in_out_type, "field 'inOutType'");
    view = finder.findRequiredView(source, R.id.iv_classes_in_out, "field 'classes_iv'");
    target.classes_iv = finder.castView(view, R.id.iv_classes_in_out, "field 'classes_iv'");
  }
  
  @Override public void unbind(T target) {
    target.classes_tv_studentName = null;
    target.classes_time = null;
    target.inOutType = null;
    target.classes_iv = null;
  }
}
