/*
 * Binds SchoolNewsActivity's listView to R.id.list and routes clicks on R.id.tv_publish to
 * actionClick. unbind clears only listView and leaves the click listener attached to its view.
 */
package com.galteria.education.master.ui.school.schoolnotice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.view.XListView;

public class SchoolNewsActivity$$ViewBinder<T extends SchoolNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_publish, "method 'actionClick'");
    // DebouncingOnClickListener ignores clicks that follow too closely, so a quick double tap
    // opens the add screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.actionClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
