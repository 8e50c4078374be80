/*
 * Wires DetailMailActivity's views once its layout is set. It looks up the list by id into the
 * target's field, and sends clicks on the reply and delete views to one actionClick method, which
 * tells them apart by view id. unbind clears only the field.
 */
package com.galteria.education.master.ui.school.masteremail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class DetailMailActivity$$ViewBinder<T extends DetailMailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so the layout must
    // hold all three ids.
    view = finder.findRequiredView(source, R.id.detail_mail_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.detail_mail_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_reply, "method 'actionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'actionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
