/*
 * Wires the daily-homework publish screen's views into the activity. bind looks up the class
 * picker text and the title and content fields by id and stores them in the activity's fields. It
 * also routes clicks on the class picker and the confirm view to actionClick. unbind clears the
 * three stored views.
 */
package com.galteria.education.master.ui.classes.dailywork;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class PublishDailyworkActivity$$ViewBinder<T extends com.galteria.education.master.ui.classes.dailywork.PublishDailyworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_classes, "field 'tv_classes' and method 'actionClick'");
    target.tv_classes = finder.castView(view, R.id.tv_classes, "field 'tv_classes'");
    // The listener goes on the same view just stored as tv_classes, so this one view is both a
    // field and a click target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.actionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    // The confirm view only gets a listener and is not stored, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_ensure, "method 'actionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.actionClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_classes = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
