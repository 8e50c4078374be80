/*
 * Connects MorningCheckFragment to its layout: bind looks up each required view by id in source,
 * casts it into the matching field of target, and attaches listeners that forward to the
 * fragment's click, startTimeFocusChange and endTimeFocusChange methods. unbind later clears the
 * view fields. The fragment's fields and handlers only work after bind has run on the inflated
 * view.
 */
package com.galteria.education.master.ui.growup;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.AutoLoadListView;

public class MorningCheckFragment$$ViewBinder<T extends com.galteria.education.master.ui.growup.MorningCheckFragment>
        implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source; the quoted text names the field or
   * methods and is used only in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipe_container'");
    target.swipe_container = finder.castView(view, R.id.swipe_container, "field 'swipe_container'");
    view = finder.findRequiredView(source, R.id.sv_no_content, "field 'sv_no_content'");
    target.sv_no_content = finder.castView(view, R.id.sv_no_content, "field 'sv_no_content'");
    view = finder.findRequiredView(source, R.id.class_photo_spin, "field 'classSpin'");
    target.classSpin = finder.castView(view, R.id.class_photo_spin, "field 'classSpin'");
    // The start-time field gets a field assignment, a click listener and a focus listener, so it
    // opens the date picker both on click and on gaining focus.
    view = finder.findRequiredView(source, R.id.morningcheck_start_time_et, "field 'startTime', method 'click', and method 'startTimeFocusChange'");
    target.startTime = finder.castView(view, R.id.morningcheck_start_time_et, "field 'startTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores a second click that arrives right after the first, so
        // one tap cannot open the picker or start a search twice.
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override public void onFocusChange(View p0, boolean p1) {
          // castParam casts the focused view to EditText before calling the handler; the extra
          // arguments only describe the listener and parameter if that cast fails.
          target.startTimeFocusChange(finder.<EditText>castParam(p0, "onFocusChange", 0, "startTimeFocusChange", 0), p1);
        }
      });
    view = finder.findRequiredView(source, R.id.morningcheck_end_time_et, "field 'endTime', method 'click', and method 'endTimeFocusChange'");
    target.endTime = finder.castView(view, R.id.morningcheck_end_time_et, "field 'endTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override public void onFocusChange(View p0, boolean p1) {
          target.endTimeFocusChange(finder.<EditText>castParam(p0, "onFocusChange", 0, "endTimeFocusChange", 0), p1);
        }
      });
    // The search button is not stored in a field; it only routes clicks to the shared click
    // handler.
    view = finder.findRequiredView(source, R.id.btn_classes_work_search, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the view fields are cleared; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.swipe_container = null;
    target.sv_no_content = null;
    target.classSpin = null;
    target.startTime = null;
    target.endTime = null;
  }
}
