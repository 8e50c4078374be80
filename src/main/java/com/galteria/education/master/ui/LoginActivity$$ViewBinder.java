/*
 * Connects a LoginActivity to its layout by finding eight required views and storing each in the
 * matching field, then attaching listeners. The remember-me checkbox forwards checked changes to
 * rememberMe, and the login button and forgot-password text forward clicks to login and forget.
 * bind must run before anything reads those fields. unbind sets the fields back to null but does
 * not detach the listeners from the views.
 */
package com.galteria.education.master.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class LoginActivity$$ViewBinder<T extends com.galteria.education.master.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description that the finder uses in its error if the id is missing from
    // the source, so a missing view fails at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    // The description names both the field and the method because this one view is stored in a
    // field and also gets a listener.
    view = finder.findRequiredView(source, R.id.cb_remeberme, "field 'cb_remeberme' and method 'rememberMe'");
    target.cb_remeberme = finder.castView(view, R.id.cb_remeberme, "field 'cb_remeberme'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.rememberMe(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_username_bottom_bg, "field 'iv_username_bottom_bg'");
    target.iv_username_bottom_bg = finder.castView(view, R.id.iv_username_bottom_bg, "field 'iv_username_bottom_bg'");
    view = finder.findRequiredView(source, R.id.iv_password_bottom_bg, "field 'iv_password_bottom_bg'");
    target.iv_password_bottom_bg = finder.castView(view, R.id.iv_password_bottom_bg, "field 'iv_password_bottom_bg'");
    view = finder.findRequiredView(source, R.id.iv_login_pwd, "field 'iv_login_pwd'");
    target.iv_login_pwd = finder.castView(view, R.id.iv_login_pwd, "field 'iv_login_pwd'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'iv_del'");
    target.iv_del = finder.castView(view, R.id.iv_del, "field 'iv_del'");
    view = finder.findRequiredView(source, R.id.iv_login_username, "field 'iv_login_username'");
    target.iv_login_username = finder.castView(view, R.id.iv_login_username, "field 'iv_login_username'");
    // The login button and forgot-password text are looked up only to attach listeners, so no
    // field is assigned and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
        View p0
        ) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forgetpassworld, "method 'forget'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
        View p0
        ) {
          target.forget();
        }
      });
  }

  /**
   * Only the eight field references are cleared.
   */
  @Override public void unbind(T target) {
    target.et_username = null;
    target.et_password = null;
    target.cb_remeberme = null;
    target.iv_username_bottom_bg = null;
    target.iv_password_bottom_bg = null;
    target.iv_login_pwd = null;
    target.iv_del = null;
    target.iv_login_username = null;
  }
}
