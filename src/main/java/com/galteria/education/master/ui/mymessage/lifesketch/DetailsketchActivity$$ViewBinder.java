/*
 * Wires DetailsketchActivity's two @Bind fields: bind finds the student_name and list views as
 * required views and casts each to its field's type, and unbind nulls both fields so the activity
 * drops those views.
 */
package com.galteria.education.master.ui.mymessage.lifesketch;

import android.view.View;

import butterknife.ButterKnife;

import com.galteria.education.master.R;

public class DetailsketchActivity$$ViewBinder<T extends com.galteria.education.master.ui.mymessage.lifesketch.DetailsketchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes into ButterKnife's error when the view is absent.
    view = finder.findRequiredView(source, R.id.student_name, "field 'studentName'");
    target.studentName = finder.castView(view, R.id.student_name, "field 'studentName'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.studentName = null;
    target.listView = null;
  }
}
