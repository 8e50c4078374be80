/*
 * Wires the layout's three views into MyResourceActivity's fields by id and sends tv_publish
 * clicks to its actionClick method through Butter Knife's debouncing listener. bind must run after
 * the layout is set and before the fields are read, and unbind clears the fields again.
 */
package com.galteria.education.master.ui.mymessage.myresource;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class MyResourceActivity$$ViewBinder<T extends com.galteria.education.master.ui.mymessage.myresource.MyResourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemRv, "field 'itemRv'");
    target.itemRv = finder.castView(view, R.id.itemRv, "field 'itemRv'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tv_publish' and method 'actionClick'");
    target.tv_publish = finder.castView(view, R.id.tv_publish, "field 'tv_publish'");
    // The click listener holds the final target, so each click calls actionClick on the activity
    // passed to bind, with the clicked view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.actionClick(p0);
        }
      });
  }

  /**
   * Only the three field references are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.itemRv = null;
    target.listView = null;
    target.tv_publish = null;
  }
}
