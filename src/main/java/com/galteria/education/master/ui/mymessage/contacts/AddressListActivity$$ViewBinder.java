/*
 * Connects AddressListActivity to its layout. The search box, the contact list and the horizontal
 * class strip are looked up as required views and assigned to their fields. The search icon gets a
 * click listener that forwards to searchClick. unbind nulls only the three view fields.
 */
package com.galteria.education.master.ui.mymessage.contacts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_key_word, "field 'key_word'");
    target.key_word = finder.castView(view, R.id.et_key_word, "field 'key_word'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.itemRv, "field 'itemRv'");
    target.itemRv = finder.castView(view, R.id.itemRv, "field 'itemRv'");
    view = finder.findRequiredView(source, R.id.iv_search, "method 'searchClick'");
    // A debouncing listener ignores repeated taps that arrive before the previous click has
    // finished, so a quick double tap starts one search, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.key_word = null;
    target.listView = null;
    target.itemRv = null;
  }
}
