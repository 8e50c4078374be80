/*
 * Binds the write-letter screen's views for SchoolMasterWriteActivity: it looks up the two text
 * fields, the header, the teacher spinner and the spinner's layout in the given source and stores
 * each in the matching field of the target. ButterKnife.bind(this) in the activity uses this
 * class, and unbind releases the same five fields.
 */
package com.galteria.education.master.ui.school;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.HeaderView;

public class SchoolMasterWriteActivity$$ViewBinder<T extends SchoolMasterWriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds a required view by its id in source, failing with the quoted field
    // description if the layout lacks it, then casts it to the declared type of the target field
    // it is assigned to.
    view = finder.findRequiredView(source, R.id.et_classes_leavemessage_write_title, "field 'et_classes_leavemessage_write_title'");
    target.et_classes_leavemessage_write_title = finder.castView(view, R.id.et_classes_leavemessage_write_title, "field 'et_classes_leavemessage_write_title'");
    view = finder.findRequiredView(source, R.id.et_classes_leavemessage_write_content, "field 'et_classes_leavemessage_write_content'");
    target.et_classes_leavemessage_write_content = finder.castView(view, R.id.et_classes_leavemessage_write_content, "field 'et_classes_leavemessage_write_content'");
    view = finder.findRequiredView(source, R.id.headerview, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerview, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.sp_choose_teacher, "field 'sp_choose_teacher'");
    target.sp_choose_teacher = finder.castView(view, R.id.sp_choose_teacher, "field 'sp_choose_teacher'");
    view = finder.findRequiredView(source, R.id.llyt_classes_spinner, "field 'llyt_classes_spinner'");
    target.llyt_classes_spinner = finder.castView(view, R.id.llyt_classes_spinner, "field 'llyt_classes_spinner'");
  }

  /**
   * Clears all five bound fields so the target no longer holds references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.et_classes_leavemessage_write_title = null;
    target.et_classes_leavemessage_write_content = null;
    target.headerView = null;
    target.sp_choose_teacher = null;
    target.llyt_classes_spinner = null;
  }
}
