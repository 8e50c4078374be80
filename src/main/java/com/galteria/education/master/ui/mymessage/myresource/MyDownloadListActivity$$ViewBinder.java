/*
 * ButterKnife view binder for MyDownloadListActivity. bind finds the required view R.id.list in
 * the given source, casts it and assigns it to the target's listView field, and unbind sets that
 * field back to null.
 */
package com.galteria.education.master.ui.mymessage.myresource;

import android.view.View;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.view.XListView;

public class MyDownloadListActivity$$ViewBinder<T extends MyDownloadListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
