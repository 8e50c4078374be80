/*
 * ButterKnife binder for ClassesFindMessageActivity: bind looks up the required list view and
 * assigns it to listView, and routes clicks on tv_create_msg to createMsgClick through a
 * debouncing listener. unbind clears only listView; the click listener stays on its view.
 */
package com.galteria.education.master.ui.mymessage.messageboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class ClassesFindMessageActivity$$ViewBinder<T extends com.galteria.education.master.ui.mymessage.messageboard.ClassesFindMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_create_msg, "method 'createMsgClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createMsgClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
