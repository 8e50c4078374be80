/*
 * Binds the views of a LifeFragment's layout to its fields and sends taps on the search view to
 * its click method. bind must run before those fields are used, and unbind clears them so the
 * fragment no longer holds the views.
 */
package com.galteria.education.master.ui.growup;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.AutoLoadListView;

public class LifeFragment$$ViewBinder<T extends LifeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, which fails during bind if the layout lacks the id, so
    // all four fields are non-null once bind returns.
    view = finder.findRequiredView(source, R.id.life_spin, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.life_spin, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe_container, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.sv_no_content, "field 'noContentLayout'");
    target.noContentLayout = finder.castView(view, R.id.sv_no_content, "field 'noContentLayout'");
    view = finder.findRequiredView(source, R.id.life_search, "method 'click'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap on search starts one
    // reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the four view fields are cleared; the click listener stays set on the search view.
   */
  @Override public void unbind(T target) {
    target.spinner = null;
    target.swipe = null;
    target.list = null;
    target.noContentLayout = null;
  }
}
