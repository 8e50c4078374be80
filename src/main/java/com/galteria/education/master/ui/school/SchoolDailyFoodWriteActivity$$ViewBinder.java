/*
 * Fills and clears the three view fields of the daily-food write activity for ButterKnife, whose
 * bind call in that activity's onCreate reaches this binder after the layout is set.
 */
package com.galteria.education.master.ui.school;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.HeaderView;

public class SchoolDailyFoodWriteActivity$$ViewBinder<T extends com.galteria.education.master.ui.school.SchoolDailyFoodWriteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so an absent id fails here with the quoted field name in
   * its message, then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerview, "field 'headview'");
    target.headview = finder.castView(view, R.id.headerview, "field 'headview'");
    view = finder.findRequiredView(source, R.id.et_school_dailyfood_write_time, "field 'et_school_dailyfood_write_time'");
    target.et_school_dailyfood_write_time = finder.castView(view, R.id.et_school_dailyfood_write_time, "field 'et_school_dailyfood_write_time'");
    view = finder.findRequiredView(source, R.id.et_school_dailyfood_write_content, "field 'et_school_dailyfood_write_content'");
    target.et_school_dailyfood_write_content = finder.castView(view, R.id.et_school_dailyfood_write_content, "field 'et_school_dailyfood_write_content'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.headview = null;
    target.et_school_dailyfood_write_time = null;
    target.et_school_dailyfood_write_content = null;
  }
}
