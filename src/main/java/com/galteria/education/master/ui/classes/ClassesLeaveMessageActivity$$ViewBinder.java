/*
 * ButterKnife's generated binder for the leave-message screen: bind finds each required view in
 * source, casts it into the activity field and wires the add-photo view's click to addPhoto, and
 * unbind nulls the five fields afterwards.
 */
package com.galteria.education.master.ui.classes;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.HeaderView;

public class ClassesLeaveMessageActivity$$ViewBinder<T extends ClassesLeaveMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_classes_leavemessage_write_title, "field 'et_classes_leavemessage_write_title'");
    target.et_classes_leavemessage_write_title = finder.castView(view, R.id.et_classes_leavemessage_write_title, "field 'et_classes_leavemessage_write_title'");
    view = finder.findRequiredView(source, R.id.et_classes_leavemessage_write_content, "field 'et_classes_leavemessage_write_content'");
    target.et_classes_leavemessage_write_content = finder.castView(view, R.id.et_classes_leavemessage_write_content, "field 'et_classes_leavemessage_write_content'");
    // The description names both the field and addPhoto because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.iv_classes_leavemessage_write_add_photo, "field 'iv_classes_leavemessage_write_add_photo' and method 'addPhoto'");
    target.iv_classes_leavemessage_write_add_photo = finder.castView(view, R.id.iv_classes_leavemessage_write_add_photo, "field 'iv_classes_leavemessage_write_add_photo'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a double tap opens the action sheet once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addPhoto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.headerview, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerview, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.sp_choose_teacher, "field 'sp_choose_teacher'");
    target.sp_choose_teacher = finder.castView(view, R.id.sp_choose_teacher, "field 'sp_choose_teacher'");
  }
  
  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.et_classes_leavemessage_write_title = null;
    target.et_classes_leavemessage_write_content = null;
    target.iv_classes_leavemessage_write_add_photo = null;
    target.headerView = null;
    target.sp_choose_teacher = null;
  }
}
