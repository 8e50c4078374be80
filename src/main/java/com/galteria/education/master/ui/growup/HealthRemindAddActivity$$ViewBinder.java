/*
 * Binds the five views of the health reminder add screen onto the activity's fields, and later
 * clears them. bind looks up each id in the source through the finder and casts the view to the
 * field's type. unbind nulls the same five fields so the activity stops holding the views.
 */
package com.galteria.education.master.ui.growup;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.HeaderView;

public class HealthRemindAddActivity$$ViewBinder<T extends HealthRemindAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails at once if the layout lacks the id. The quoted text only names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.remind_add_student_spin, "field 'studentSpin'");
    target.studentSpin = finder.castView(view, R.id.remind_add_student_spin, "field 'studentSpin'");
    view = finder.findRequiredView(source, R.id.remind_add_teacher_spin, "field 'teacherSpin'");
    target.teacherSpin = finder.castView(view, R.id.remind_add_teacher_spin, "field 'teacherSpin'");
    view = finder.findRequiredView(source, R.id.remind_add_content, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.remind_add_content, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.remind_time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.remind_time, "field 'timeTv'");
  }

  /**
   * Only the fields are cleared. Listeners that the activity set on these views stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.studentSpin = null;
    target.teacherSpin = null;
    target.contentEt = null;
    target.timeTv = null;
  }
}
