/*
 * Connects CodeActivity's annotated fields to views in its layout and wires its two click
 * handlers. bind looks up each required view by id, casts it to the field's type and stores it.
 * For the SMS button and the submit button it also installs a debouncing click listener that
 * forwards to smsOnClick or submitOnClick. unbind sets all eight fields back to null so the
 * activity stops referring to the views. The description string passed with each lookup names the
 * field or method and appears in the error ButterKnife raises when a required view is missing.
 */
package com.galteria.education.master.ui;

import android.view.View;

import com.galteria.education.master.R;

// CHECKSTYLE:OFF
public class CodeActivity$$ViewBinder<T extends CodeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username_tv, "field 'username'");
    target.username = finder.castView(view, R.id.username_tv, "field 'username'");
    view = finder.findRequiredView(source, R.id.auth_code_tv, "field 'auth_code'");
    target.auth_code = finder.castView(view, R.id.auth_code_tv, "field 'auth_code'");
    view = finder.findRequiredView(source, R.id.new_password_tv, "field 'new_password'");
    target.new_password = finder.castView(view, R.id.new_password_tv, "field 'new_password'");
    view = finder.findRequiredView(source, R.id.ensure_password_tv, "field 'ensure_password'");
    target.ensure_password = finder.castView(view, R.id.ensure_password_tv, "field 'ensure_password'");
    // One lookup serves both the field and the click listener, so the same view object is stored
    // and made clickable.
    view = finder.findRequiredView(source, R.id.btn_send_sms, "field 'btn_send_sms' and method 'smsOnClick'");
    target.btn_send_sms = finder.castView(view, R.id.btn_send_sms, "field 'btn_send_sms'");
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap leads to
    // one smsOnClick call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.smsOnClick(p0);
        }
      });
    // Same pattern as the SMS button: the submit view is stored and its clicks go to
    // submitOnClick.
    view = finder.findRequiredView(source, R.id.submit_bt, "field 'submit' and method 'submitOnClick'");
    target.submit = finder.castView(view, R.id.submit_bt, "field 'submit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.submitOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  /**
   * Only fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.username = null;
    target.auth_code = null;
    target.new_password = null;
    target.ensure_password = null;
    target.btn_send_sms = null;
    target.submit = null;
    target.scrollView = null;
    target.root = null;
  }
}
