/*
 * Binds AddMotherHelperActivity's class strip and its title and content inputs into the activity's
 * fields, and forwards clicks on tv_publish to releaseClick. Each findRequiredView call requires
 * its id to be present in the bound layout. unbind clears the three view fields but leaves the
 * click listener on the publish view.
 */
package com.galteria.education.master.ui.mymessage.motherhelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class AddMotherHelperActivity$$ViewBinder<T extends AddMotherHelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemRv, "field 'itemRv'");
    target.itemRv = (RecyclerView) finder.castView(view, R.id.itemRv, "field 'itemRv'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = (EditText) finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (EditText) finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_publish, "method 'releaseClick'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier click is
    // still being handled, so a rapid double tap publishes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.releaseClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.itemRv = null;
    target.et_title = null;
    target.et_content = null;
  }
}
