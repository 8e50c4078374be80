/*
 * Connects ClassesNewsActivity to its layout. bind looks up the class strip RecyclerView and the
 * notice XListView by id and casts each into the target's field. It sends clicks on the add-notice
 * view to addClick through a debouncing listener. findRequiredView fails if any of these ids is
 * missing from the source, and unbind sets the two view fields back to null.
 */
package com.galteria.education.master.ui.classes.classesnotice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.view.XListView;

public class ClassesNewsActivity$$ViewBinder<T extends ClassesNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classes_list, "field 'itemRv'");
    target.itemRv = finder.castView(view, R.id.classes_list, "field 'itemRv'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.add_notice, "method 'addClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.itemRv = null;
    target.listView = null;
  }
}
