/*
 * Wires the fragment's layout views into EvaluateFragment fields through ButterKnife, and attaches
 * listeners that send clicks and focus changes back to the fragment. bind looks up each required
 * view in the source by id and casts it into the matching field. The two date fields and the
 * search view each get a debouncing click listener that calls click. The date fields also get a
 * focus listener that forwards to startTimeFocusChange or endTimeFocusChange. unbind clears the
 * seven view fields.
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

public class EvaluateFragment$$ViewBinder<T extends EvaluateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.evaluate_spin, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.evaluate_spin, "field 'spinner'");
    // The same view supplies a field, a click listener and a focus listener, so the description
    // names all three in the failure message used when the id is missing.
    view = finder.findRequiredView(source, R.id.evaluate_start_time_et, "field 'startEt', method 'click', and method 'startTimeFocusChange'");
    target.startEt = finder.castView(view, R.id.evaluate_start_time_et, "field 'startEt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          android.view.View p0,
          boolean p1
        ) {
          // castParam turns argument 0 of onFocusChange into an EditText for parameter 0 of the
          // fragment method; p1, the has-focus flag, is passed on unchanged.
          target.startTimeFocusChange(
            finder.<EditText>castParam(p0, "onFocusChange", 0, "startTimeFocusChange", 0), p1
          );
        }
      });
    view = finder.findRequiredView(source, R.id.evaluate_end_time_et, "field 'endEt', method 'click', and method 'endTimeFocusChange'");
    target.endEt = finder.castView(view, R.id.evaluate_end_time_et, "field 'endEt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          android.view.View p0,
          boolean p1
        ) {
          target.endTimeFocusChange(
            finder.<EditText>castParam(p0, "onFocusChange", 0, "endTimeFocusChange", 0), p1
          );
        }
      });
    view = finder.findRequiredView(source, R.id.evaluate_name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.evaluate_name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe_container, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.sv_no_content, "field 'noContentLayout'");
    target.noContentLayout = finder.castView(view, R.id.sv_no_content, "field 'noContentLayout'");
    // The search view is bound only for its click, with no field; click tells the three sources
    // apart by view id.
    view = finder.findRequiredView(source, R.id.evaluate_search, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views and still reference
   * the target.
   */
  @Override public void unbind(T target) {
    target.spinner = null;
    target.startEt = null;
    target.endEt = null;
    target.nameEt = null;
    target.swipe = null;
    target.list = null;
    target.noContentLayout = null;
  }
}
