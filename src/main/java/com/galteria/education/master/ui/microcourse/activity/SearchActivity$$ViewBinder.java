/*
 * Wires the search screen's views to a SearchActivity. bind looks up each id in the source, stores
 * four text views in the target's fields, and gives each of them and the search icon a click
 * listener that forwards to actionClick. unbind clears those four fields and is meant for a target
 * that bind has filled. Because findRequiredView is used, the layout must contain every id listed
 * here.
 */
package com.galteria.education.master.ui.microcourse.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is the text reported if the view is absent, so it names both the
    // field and the method bound to it.
    view = finder.findRequiredView(source, R.id.tv_hot, "field 'tv_hot' and method 'actionClick'");
    target.tv_hot = finder.castView(view, R.id.tv_hot, "field 'tv_hot'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // actionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_teacher, "field 'publish_teacher' and method 'actionClick'");
    target.publish_teacher = finder.castView(view, R.id.tv_publish_teacher, "field 'publish_teacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_course_sort, "field 'course_sort' and method 'actionClick'");
    target.course_sort = finder.castView(view, R.id.tv_course_sort, "field 'course_sort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'publish_time' and method 'actionClick'");
    target.publish_time = finder.castView(view, R.id.tv_publish_time, "field 'publish_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    // The search icon has no field on the activity, so only its listener is set and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'actionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tv_hot = null;
    target.publish_teacher = null;
    target.course_sort = null;
    target.publish_time = null;
  }
}
