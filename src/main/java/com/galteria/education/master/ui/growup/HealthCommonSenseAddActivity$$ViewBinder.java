/*
 * Connects the activity's view fields to the views in its layout. bind finds each required view by
 * its id, casts it to the field's type and stores it on the target. unbind clears the same five
 * fields.
 */
package com.galteria.education.master.ui.growup;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.HeaderView;

public class HealthCommonSenseAddActivity$$ViewBinder<T extends HealthCommonSenseAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is by resource id. The quoted field text names the view in the error ButterKnife
   * raises when a required view is absent, so a layout that lacks any of these ids fails here, at
   * bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerView, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.health_add_class_spin, "field 'classSpin'");
    target.classSpin = finder.castView(view, R.id.health_add_class_spin, "field 'classSpin'");
    view = finder.findRequiredView(source, R.id.health_add_title, "field 'titleEt'");
    target.titleEt = finder.castView(view, R.id.health_add_title, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.health_add_content, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.health_add_content, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.health_time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.health_time, "field 'timeTv'");
  }

  /**
   * Setting the fields back to null drops the target's references to the views once they are no
   * longer needed.
   */
  @Override public void unbind(T target) {
    target.headerView = null;
    target.classSpin = null;
    target.titleEt = null;
    target.contentEt = null;
    target.timeTv = null;
  }
}
