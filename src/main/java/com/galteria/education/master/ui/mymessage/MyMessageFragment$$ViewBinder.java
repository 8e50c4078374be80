/*
 * Wires eight views of MyMessageFragment to its action method and stores only message_board as a
 * field. Each view is fetched by id from source, here the fragment's inflated root, and given a
 * DebouncingOnClickListener that forwards the clicked view so action can tell which entry was
 * tapped.
 */
package com.galteria.education.master.ui.mymessage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class MyMessageFragment$$ViewBinder<T extends com.galteria.education.master.ui.mymessage.MyMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so every listed id must be present in the
    // fragment layout.
    view = finder.findRequiredView(source, R.id.message_board, "field 'message_board' and method 'action'");
    target.message_board = finder.castView(view, R.id.message_board, "field 'message_board'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.action(p0);
      }
    });
    // The remaining seven views are looked up only to attach the click handler; no field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.my_resource, "method 'action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.action(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.life_sketch, "method 'action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.action(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weekly_evaluation, "method 'action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.action(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.health_record, "method 'action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.action(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mothers_helper, "method 'action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.action(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_list, "method 'action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.action(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "method 'action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.action(p0);
      }
    });
  }

  /**
   * Only message_board is cleared, because it is the one view reference bind stored on the target.
   */
  @Override public void unbind(T target) {
    target.message_board = null;
  }
}
