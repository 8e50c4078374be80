/*
 * Looks up the seven views of a ClassesInOrOutActivity by their layout ids, casts each one to its
 * field's type and stores it. These are the auto-loading list, the swipe-refresh container, the
 * no-content layout, the header, the spinner, and the start-time and end-time text fields. unbind
 * clears the same seven fields.
 */
package com.galteria.education.master.ui.classes;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.HeaderView;

public class ClassesInOrOutActivity$$ViewBinder<T extends ClassesInOrOutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field description if its id is missing, so the
   * layout must contain all seven views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classes_in_out_list, "field 'list'");
    target.list = (AutoLoadListView) finder.castView(view, R.id.classes_in_out_list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_classes_in_container, "field 'swipe'");
    target.swipe = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_classes_in_container, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.sv_no_content, "field 'sv_no_content'");
    target.sv_no_content = (LinearLayout) finder.castView(view, R.id.sv_no_content, "field 'sv_no_content'");
    view = finder.findRequiredView(source, R.id.headerview, "field 'headerview'");
    target.headerview = (HeaderView) finder.castView(view, R.id.headerview, "field 'headerview'");
    view = finder.findRequiredView(source, R.id.class_in_out_spin, "field 'spinner'");
    target.spinner = (Spinner) finder.castView(view, R.id.class_in_out_spin, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.class_in_out_start_time_et, "field 'startTime'");
    target.startTime = (EditText) finder.castView(view, R.id.class_in_out_start_time_et, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.class_in_out_end_time_et, "field 'endTime'");
    target.endTime = (EditText) finder.castView(view, R.id.class_in_out_end_time_et, "field 'endTime'");
  }

  /**
   * Every field set in bind is cleared, and in the same order, so the two methods should be
   * changed together.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.swipe = null;
    target.sv_no_content = null;
    target.headerview = null;
    target.spinner = null;
    target.startTime = null;
    target.endTime = null;
  }
}
