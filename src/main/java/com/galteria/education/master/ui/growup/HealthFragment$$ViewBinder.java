/*
 * Wires the health screen's views to HealthFragment. bind looks up each required view in the
 * source, stores it in the matching field of the target, and attaches click and focus listeners
 * that forward to the target's click, startTimeFocusChange and endTimeFocusChange methods. unbind
 * later clears the stored view fields but leaves the listeners on the views.
 */
package com.galteria.education.master.ui.growup;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class HealthFragment$$ViewBinder<T extends com.galteria.education.master.ui.growup.HealthFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string when the id is absent
    // from the source, so every view listed here must exist in the layout; castView then casts it
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipe_container'");
    target.swipe_container = finder.castView(view, R.id.swipe_container, "field 'swipe_container'");
    view = finder.findRequiredView(source, R.id.sv_no_content, "field 'sv_no_content'");
    target.sv_no_content = finder.castView(view, R.id.sv_no_content, "field 'sv_no_content'");
    view = finder.findRequiredView(source, R.id.health_spin, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.health_spin, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.health_start_time_et, "field 'startTimeEt', method 'click', and method 'startTimeFocusChange'");
    target.startTimeEt = finder.castView(view, R.id.health_start_time_et, "field 'startTimeEt'");
    // Both date fields and the search button share the target's click method, which tells them
    // apart by view id. The debouncing wrapper drops a repeat click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(
          p0
        );
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(
        View p0,
        boolean p1
      ) {
        // castParam casts the listener's View argument to EditText to match the parameter type of
        // the target method.
        target.startTimeFocusChange(
          finder.<EditText>castParam(p0, "onFocusChange", 0, "startTimeFocusChange", 0),
          p1
        );
      }
    });
    view = finder.findRequiredView(source, R.id.health_end_time_et, "field 'endTimeEt', method 'click', and method 'endTimeFocusChange'");
    target.endTimeEt = finder.castView(view, R.id.health_end_time_et, "field 'endTimeEt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(
          p0
        );
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(
        View p0,
        boolean p1
      ) {
        target.endTimeFocusChange(
          finder.<EditText>castParam(p0, "onFocusChange", 0, "endTimeFocusChange", 0),
          p1
        );
      }
    });
    view = finder.findRequiredView(source, R.id.health_name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.health_name_et, "field 'nameEt'");
    // The search button is looked up only to attach its listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.health_search, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(
          p0
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.swipe_container = null;
    target.sv_no_content = null;
    target.spinner = null;
    target.startTimeEt = null;
    target.endTimeEt = null;
    target.nameEt = null;
  }
}
