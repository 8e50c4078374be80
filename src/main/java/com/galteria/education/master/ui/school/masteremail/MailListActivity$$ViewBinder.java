/*
 * Binds MailListActivity's views once its layout is set. The edit and choose labels, the list and
 * the bottom layout go into the target's fields. Clicks on edit, choose and delete all go to the
 * single actionClick method, which switches on view id. DebouncingOnClickListener ignores further
 * clicks until the main thread has run again after one, so a double tap fires actionClick once.
 */
package com.galteria.education.master.ui.school.masteremail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class MailListActivity$$ViewBinder<T extends MailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so the description names both uses in the
    // error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'editTv' and method 'actionClick'");
    target.editTv = finder.castView(view, R.id.tv_edit, "field 'editTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mail_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.mail_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'chooseTv' and method 'actionClick'");
    target.chooseTv = finder.castView(view, R.id.tv_choose, "field 'chooseTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.below_layout, "field 'belowLayout'");
    target.belowLayout = finder.castView(view, R.id.below_layout, "field 'belowLayout'");
    // Delete is bound only for its click, and no field holds it.
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'actionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  /**
   * Only the four fields are cleared, and the click listeners stay set on their views.
   */
  @Override public void unbind(T target) {
    target.editTv = null;
    target.listView = null;
    target.chooseTv = null;
    target.belowLayout = null;
  }
}
