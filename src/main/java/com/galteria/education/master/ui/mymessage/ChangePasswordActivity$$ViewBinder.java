/*
 * Connects the views of ChangePasswordActivity to its fields and wires the change-password button
 * to setChangePasswordOclick. bind looks up each view in source by id, casts it to the field's
 * type and stores it on target; unbind clears the same four fields so the activity stops holding
 * views.
 */
package com.galteria.education.master.ui.mymessage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class ChangePasswordActivity$$ViewBinder<T extends com.galteria.education.master.ui.mymessage.ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so a renamed id fails at bind
    // time rather than later.
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'oldPassword'");
    target.oldPassword = finder.castView(view, R.id.et_old_password, "field 'oldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'newPassword'");
    target.newPassword = finder.castView(view, R.id.et_new_password, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.et_new_confirm_password, "field 'confirmPassword'");
    target.confirmPassword = finder.castView(view, R.id.et_new_confirm_password, "field 'confirmPassword'");
    // The button is both stored and given a click handler; DebouncingOnClickListener drops a click
    // that arrives right after another, so a double tap triggers one reset.
    view = finder.findRequiredView(source, R.id.bt_changepassword, "field 'changePasswordOclick' and method 'setChangePasswordOclick'");
    target.changePasswordOclick = finder.castView(view, R.id.bt_changepassword, "field 'changePasswordOclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setChangePasswordOclick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.oldPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;
    target.changePasswordOclick = null;
  }
}
