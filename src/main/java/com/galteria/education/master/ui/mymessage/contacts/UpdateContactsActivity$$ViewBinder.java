/*
 * Binds the name and phone inputs of UpdateContactsActivity to its fields and routes
 * confirm-button clicks through a debouncing listener to modifyClick. Every view is required, so
 * binding fails with the quoted field or method name if the layout lacks it. unbind clears both
 * input fields.
 */
package com.galteria.education.master.ui.mymessage.contacts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class UpdateContactsActivity$$ViewBinder<T extends UpdateContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'name'");
    target.name = finder.castView(view, R.id.et_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.et_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "method 'modifyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.modifyClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.phone = null;
  }
}
