/*
 * Connects the health-reminder screen's views to the activity: bind looks up each view by resource
 * id in the source, casts it and stores it in the target's field, then attaches click and focus
 * listeners that call the target's click, startTimeFocusChange and endTimeFocusChange methods. The
 * two date fields and the search button all use the one click method, which tells them apart by
 * view id. unbind clears the stored view fields, but the listeners stay attached to the views.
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
import com.galteria.education.master.widget.HeaderView;

public class HealthRemindActivity$$ViewBinder<T extends HealthRemindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception if a view is absent from the layout, so every id
   * bound here must exist in the inflated content.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.remind_spin, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.remind_spin, "field 'spinner'");
    // The description names the field and both methods, so a lookup failure here reports every
    // binding that depends on this view.
    view = finder.findRequiredView(source, R.id.remind_start_time_et, "field 'startEt', method 'click', and method 'startTimeFocusChange'");
    target.startEt = finder.castView(view, R.id.remind_start_time_et, "field 'startEt'");
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so a double
    // tap opens the date picker only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          // castParam casts the focused view to EditText. Its extra arguments name the listener
          // and target method, and only appear in the error if the cast fails.
          target.startTimeFocusChange(
            finder.<EditText>castParam(p0, "onFocusChange", 0, "startTimeFocusChange", 0),
            p1
          );
        }
      });
    view = finder.findRequiredView(source, R.id.remind_end_time_et, "field 'endEt', method 'click', and method 'endTimeFocusChange'");
    target.endEt = finder.castView(view, R.id.remind_end_time_et, "field 'endEt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.endTimeFocusChange(
            finder.<EditText>castParam(p0, "onFocusChange", 0, "endTimeFocusChange", 0),
            p1
          );
        }
      });
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe_container, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.sv_no_content, "field 'noContentLayout'");
    target.noContentLayout = finder.castView(view, R.id.sv_no_content, "field 'noContentLayout'");
    // The search button is not stored in a field. Only its click is bound, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.remind_search, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * This clears only the view fields. Callbacks that still reach the target after unbind would see
   * nulls.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.spinner = null;
    target.startEt = null;
    target.endEt = null;
    target.swipe = null;
    target.list = null;
    target.noContentLayout = null;
  }
}
