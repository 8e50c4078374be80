/*
 * Copies three views from the inflated layout into TeacherSendFragment's fields and clears them
 * again. For each id, bind calls findRequiredView to look the view up, then castView to cast it to
 * the field's type. bind has to run before the fragment touches list, swipe_container or
 * sv_no_content.
 */
package com.galteria.education.master.ui.school;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.AutoLoadListView;

public class TeacherSendFragment$$ViewBinder<T extends TeacherSendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (AutoLoadListView) finder.castView(view, R.id.list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipe_container'");
    target.swipe_container = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'swipe_container'");
    view = (View) finder.findRequiredView(source, R.id.sv_no_content, "field 'sv_no_content'");
    target.sv_no_content = (LinearLayout) finder.castView(view, R.id.sv_no_content, "field 'sv_no_content'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views once they are torn down.
    target.list = null;
    target.swipe_container = null;
    target.sv_no_content = null;
  }
}
