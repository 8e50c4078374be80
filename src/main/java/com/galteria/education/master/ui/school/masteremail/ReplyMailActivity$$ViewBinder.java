/*
 * Binds ReplyMailActivity's reply text field and subject label into the target's fields, and sends
 * a click on the reply view to actionClick. unbind clears the two fields and leaves the listener
 * in place.
 */
package com.galteria.education.master.ui.school.masteremail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class ReplyMailActivity$$ViewBinder<T extends ReplyMailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so binding fails with the quoted description unless the layout
    // holds content, tv_theme and tv_reply.
    view = finder.findRequiredView(source, R.id.content, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.content, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.tv_theme, "field 'themeTv'");
    target.themeTv = finder.castView(view, R.id.tv_theme, "field 'themeTv'");
    view = finder.findRequiredView(source, R.id.tv_reply, "method 'actionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.contentEt = null;
    target.themeTv = null;
  }
}
