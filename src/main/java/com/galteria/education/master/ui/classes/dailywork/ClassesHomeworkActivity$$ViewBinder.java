/*
 * Connects ClassesHomeworkActivity's views to its layout. bind finds each required view in source
 * by id and casts it into the listView, itemRv and noContent fields. It also sends debounced
 * clicks on the create_dailywork view to actionClick. unbind sets those three fields back to null
 * so the activity stops referencing the views.
 */
package com.galteria.education.master.ui.classes.dailywork;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.view.XListView;

public class ClassesHomeworkActivity$$ViewBinder<T extends ClassesHomeworkActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classes_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.classes_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.itemRv, "field 'itemRv'");
    target.itemRv = finder.castView(view, R.id.itemRv, "field 'itemRv'");
    view = finder.findRequiredView(source, R.id.sv_no_content, "field 'noContent'");
    target.noContent = finder.castView(view, R.id.sv_no_content, "field 'noContent'");
    // The click target only gets a listener and is never stored in a field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.create_dailywork, "method 'actionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.itemRv = null;
    target.noContent = null;
  }
}
