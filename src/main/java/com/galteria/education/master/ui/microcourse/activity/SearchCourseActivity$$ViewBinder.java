/*
 * Binds SearchCourseActivity's keyword field, refresh container, list and empty-state layout by
 * id. It also sends clicks on the search icon through a debouncing listener to searchClick. unbind
 * clears the four view fields and leaves the listener attached.
 */
package com.galteria.education.master.ui.microcourse.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class SearchCourseActivity$$ViewBinder<T extends SearchCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_key_word, "field 'key_word'");
    target.key_word = finder.castView(view, R.id.et_key_word, "field 'key_word'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipe_container'");
    target.swipe_container = finder.castView(view, R.id.swipe_container, "field 'swipe_container'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.sv_no_content, "field 'sv_no_content'");
    target.sv_no_content = finder.castView(view, R.id.sv_no_content, "field 'sv_no_content'");
    // The icon is bound only for its click, so it has no field for unbind to clear.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'searchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.key_word = null;
    target.swipe_container = null;
    target.listView = null;
    target.sv_no_content = null;
  }
}
