/*
 * Binds the timetable screen's views into ClassesWorkActivity. bind finds the week list, the
 * horizontal class strip and the empty-state layout by id and stores them in the activity.
 * findRequiredView fails if any of them is absent from the layout. unbind nulls the same three
 * fields.
 */
package com.galteria.education.master.ui.classes.lesson;

import android.view.View;

import butterknife.ButterKnife;

import com.galteria.education.master.R;

public class ClassesWorkActivity$$ViewBinder<T extends com.galteria.education.master.ui.classes.lesson.ClassesWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.itemRv, "field 'itemRv'");
    target.itemRv = finder.castView(view, R.id.itemRv, "field 'itemRv'");
    view = finder.findRequiredView(source, R.id.sv_no_content, "field 'noContent'");
    target.noContent = finder.castView(view, R.id.sv_no_content, "field 'noContent'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.itemRv = null;
    target.noContent = null;
  }
}
