/*
 * Wires ReleaseWeekevaluateActivity's four views from its layout into its fields. Clicks on the
 * choose-student view and the publish view are sent to the activity's single actionClick, which
 * tells them apart by view id. unbind later drops the four field references.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class ReleaseWeekevaluateActivity$$ViewBinder<T extends com.galteria.education.master.ui.mymessage.weeklyevaluate.ReleaseWeekevaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with the quoted description when the layout has no view with that id,
    // so every id bound here must exist in activity_release_weekevaluate.
    view = finder.findRequiredView(source, R.id.itemRv, "field 'itemRv'");
    target.itemRv = finder.castView(view, R.id.itemRv, "field 'itemRv'");
    view = finder.findRequiredView(source, R.id.tv_choose_student, "field 'tv_choose_student' and method 'actionClick'");
    target.tv_choose_student = finder.castView(view, R.id.tv_choose_student, "field 'tv_choose_student'");
    // The same view both fills the field and takes the click listener. ButterKnife's debouncing
    // wrapper drops a repeat click that arrives in quick succession before forwarding it to
    // actionClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.actionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_ensure_publish, "field 'tv_ensure_publish' and method 'actionClick'");
    target.tv_ensure_publish = finder.castView(view, R.id.tv_ensure_publish, "field 'tv_ensure_publish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.actionClick(p0);
      }
    });
  }

  /**
   * Only the four fields are cleared. The click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.itemRv = null;
    target.tv_choose_student = null;
    target.et_content = null;
    target.tv_ensure_publish = null;
  }
}
