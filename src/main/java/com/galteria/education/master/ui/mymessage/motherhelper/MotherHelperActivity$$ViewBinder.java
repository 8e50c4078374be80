/*
 * Binds MotherHelperActivity's list, class strip and search field into its fields, and routes both
 * the search icon and the publish button to actionClick, which tells them apart by view id. Every
 * id must be present in the bound layout. unbind clears the three view fields only, leaving both
 * click listeners attached.
 */
package com.galteria.education.master.ui.mymessage.motherhelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.view.XListView;

public class MotherHelperActivity$$ViewBinder<T extends MotherHelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (XListView) finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.itemRv, "field 'itemRv'");
    target.itemRv = (RecyclerView) finder.castView(view, R.id.itemRv, "field 'itemRv'");
    view = finder.findRequiredView(source, R.id.et_search_name, "field 'search_name'");
    target.search_name = (EditText) finder.castView(view, R.id.et_search_name, "field 'search_name'");
    // The search icon and the publish button each get their own debouncing listener, even though
    // both call the same method.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'actionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish, "method 'actionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.itemRv = null;
    target.search_name = null;
  }
}
