/*
 * Connects the five view fields of EvaluateDetailActivity to views in the layout, looked up by
 * resource id, and later clears them. bind finds each required view, casts it to the field's type
 * and assigns it. unbind nulls the same five fields so the activity stops holding the views. Both
 * methods must list the same fields as the activity's @Bind annotations.
 */
package com.galteria.education.master.ui.growup;

import android.view.View;

import butterknife.ButterKnife;

import com.galteria.education.master.R;

public class EvaluateDetailActivity$$ViewBinder<T extends com.galteria.education.master.ui.growup.EvaluateDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when a required id is
    // missing from the source.
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.evalute_add_content, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.evalute_add_content, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.evaluate_class_name, "field 'className'");
    target.className = finder.castView(view, R.id.evaluate_class_name, "field 'className'");
    view = finder.findRequiredView(source, R.id.evaluate_student_name, "field 'studentName'");
    target.studentName = finder.castView(view, R.id.evaluate_student_name, "field 'studentName'");
    view = finder.findRequiredView(source, R.id.tv_school_news_details_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_school_news_details_time, "field 'time'");
  }

  @Override
  public void unbind(T target) {
    target.headerView = null;
    target.contentEt = null;
    target.className = null;
    target.studentName = null;
    target.time = null;
  }
}
