/*
 * Wires LifesketchActivity's two @Bind fields: bind finds the itemRv and list views as required
 * views and casts each to its field's type, and unbind nulls both fields so the activity drops its
 * references to them.
 */
package com.galteria.education.master.ui.mymessage.lifesketch;

import android.view.View;

import butterknife.ButterKnife;

import com.galteria.education.master.R;

public class LifesketchActivity$$ViewBinder<T extends com.galteria.education.master.ui.mymessage.lifesketch.LifesketchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemRv, "field 'itemRv'");
    target.itemRv = finder.castView(view, R.id.itemRv, "field 'itemRv'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.itemRv = null;
    target.listView = null;
  }
}
