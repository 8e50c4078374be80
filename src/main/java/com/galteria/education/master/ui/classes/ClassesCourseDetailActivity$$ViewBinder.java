/*
 * Looks up the header view, the swipe-refresh container and the auto-loading list of a
 * ClassesCourseDetailActivity by their layout ids, casts each one to its field's type and stores
 * it in that field. unbind clears the same three fields so the activity no longer holds its views.
 */
package com.galteria.education.master.ui.classes;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.HeaderView;

public class ClassesCourseDetailActivity$$ViewBinder<T extends ClassesCourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * layout, so all three views must exist in the layout that source holds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerview, "field 'headerview'");
    target.headerview = (HeaderView) finder.castView(view, R.id.headerview, "field 'headerview'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipe_container'");
    target.swipe_container = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'swipe_container'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (AutoLoadListView) finder.castView(view, R.id.list, "field 'listView'");
  }

  /**
   * Only the fields set in bind are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.headerview = null;
    target.swipe_container = null;
    target.listView = null;
  }
}
