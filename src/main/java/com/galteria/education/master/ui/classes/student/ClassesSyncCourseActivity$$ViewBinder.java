/*
 * Binds the activity's two views by id. bind() looks up the required list and classes_list views
 * in the source and casts each into the target's matching field. unbind() sets both fields back to
 * null so the target stops holding the views.
 */
package com.galteria.education.master.ui.classes.student;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.view.XListView;

public class ClassesSyncCourseActivity$$ViewBinder<T extends com.galteria.education.master.ui.classes.student.ClassesSyncCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.classes_list, "field 'itemRv'");
    target.itemRv = finder.castView(view, R.id.classes_list, "field 'itemRv'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.itemRv = null;
  }
}
