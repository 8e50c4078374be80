/*
 * Binds the fragment's three view fields from the inflated layout and clears them again. bind
 * looks each view up by its id, casts it to the field's type and stores it, and unbind later sets
 * every field back to null.
 */
package com.galteria.education.master.ui.school;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.AutoLoadListView;

public class TeacherReceiveFragment$$ViewBinder<T extends TeacherReceiveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: the finder looks it up by id in source, and the quoted field
   * description names the field in the error if the view is missing. The cast targets the declared
   * field type, such as AutoLoadListView or SwipeRefreshLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipe_container'");
    target.swipe_container = finder.castView(view, R.id.swipe_container, "field 'swipe_container'");
    view = finder.findRequiredView(source, R.id.sv_no_content, "field 'sv_no_content'");
    target.sv_no_content = finder.castView(view, R.id.sv_no_content, "field 'sv_no_content'");
  }

  /**
   * Nulling all three fields stops the fragment holding on to views once its layout is gone.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.swipe_container = null;
    target.sv_no_content = null;
  }
}
