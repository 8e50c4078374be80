/*
 * Binds the three views that ChildBookActivity declares with @Bind. Each view is looked up by id
 * in the source, cast to the field's type and stored on the target, and unbind clears the same
 * fields. ButterKnife's findRequiredView throws when an id is absent, so the layout must contain
 * all three.
 */
package com.galteria.education.master.ui.earlyeducation;

import android.view.View;

import butterknife.ButterKnife;

import com.galteria.education.master.R;

public class ChildBookActivity$$ViewBinder<T extends com.galteria.education.master.ui.earlyeducation.ChildBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipe_container'");
    target.swipe_container = finder.castView(view, R.id.swipe_container, "field 'swipe_container'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.headerview, "field 'headerview'");
    target.headerview = finder.castView(view, R.id.headerview, "field 'headerview'");
  }

  /**
   * Nulling the fields stops the activity from holding on to views, and they read as null until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.swipe_container = null;
    target.listView = null;
    target.headerview = null;
  }
}
