/*
 * Binds EvaluateAddActivity's header, class spinner, student spinner and content field by id onto
 * the target's fields. ButterKnife's findRequiredView throws when an id is absent, so all four
 * views must be in the layout, and unbind sets the same four fields back to null.
 */
package com.galteria.education.master.ui.growup;

import android.view.View;

import butterknife.ButterKnife;

import com.galteria.education.master.R;

public class EvaluateAddActivity$$ViewBinder<T extends com.galteria.education.master.ui.growup.EvaluateAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.evalute_add_class_spin, "field 'classSpin'");
    target.classSpin = finder.castView(view, R.id.evalute_add_class_spin, "field 'classSpin'");
    view = finder.findRequiredView(source, R.id.evalute_add_student_spin, "field 'studentSpin'");
    target.studentSpin = finder.castView(view, R.id.evalute_add_student_spin, "field 'studentSpin'");
    view = finder.findRequiredView(source, R.id.evalute_add_content, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.evalute_add_content, "field 'contentEt'");
  }

  /**
   * After this the activity's view fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.classSpin = null;
    target.studentSpin = null;
    target.contentEt = null;
  }
}
