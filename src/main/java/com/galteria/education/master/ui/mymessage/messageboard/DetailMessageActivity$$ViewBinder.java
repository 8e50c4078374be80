/*
 * ButterKnife binder for DetailMessageActivity: bind looks up six required views by id, assigns
 * them to the activity's fields, casting where the field has a specific type, and attaches
 * debouncing click listeners. Clicks on tipLayout go to onClick and clicks on btn_commit go to
 * replyClick. unbind nulls the six fields but leaves the click listeners on their views.
 */
package com.galteria.education.master.ui.mymessage.messageboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class DetailMessageActivity$$ViewBinder<T extends com.galteria.education.master.ui.mymessage.messageboard.DetailMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipe_container'");
    target.swipe_container = finder.castView(view, R.id.swipe_container, "field 'swipe_container'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_repley_content, "field 'repley_content'");
    target.repley_content = finder.castView(view, R.id.tv_repley_content, "field 'repley_content'");
    view = finder.findRequiredView(source, R.id.headerview, "field 'headerview'");
    target.headerview = finder.castView(view, R.id.headerview, "field 'headerview'");
    // tipLayout is both stored and given a click listener; like bottomLayout it is assigned
    // without castView because the field is a plain View.
    view = finder.findRequiredView(source, R.id.tipLayout, "field 'tipLayout' and method 'onClick'");
    target.tipLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.bottomLayout = view;
    // btn_commit is not kept in a field; the view is used only to attach the replyClick listener.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'replyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replyClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.swipe_container = null;
    target.listView = null;
    target.repley_content = null;
    target.headerview = null;
    target.tipLayout = null;
    target.bottomLayout = null;
  }
}
