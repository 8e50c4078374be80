/*
 * Wires SearchWeeklyEvalActivity's start and end date fields, list, class selector and name box
 * into its fields. Clicks on both date fields, the search icon and the publish view all go to the
 * activity's single actionClick, which switches on view id. unbind clears the five view fields
 * only.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.view.XListView;

public class SearchWeeklyEvalActivity$$ViewBinder<T extends com.galteria.education.master.ui.mymessage.weeklyevaluate.SearchWeeklyEvalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The date fields are bound both as fields and as click targets. A tap reaches actionClick,
    // which opens the matching date picker instead of text entry.
    view = finder.findRequiredView(source, R.id.et_start_time, "field 'start_time' and method 'actionClick'");
    target.start_time = finder.castView(view, R.id.et_start_time, "field 'start_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.actionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_end_time, "field 'end_time' and method 'actionClick'");
    target.end_time = finder.castView(view, R.id.et_end_time, "field 'end_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.actionClick(p0);
      }
    });
    // Field and id names differ here: list maps to listView, and et_search_name maps to
    // search_name. Search by id when the layout changes.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.itemRv, "field 'itemRv'");
    target.itemRv = finder.castView(view, R.id.itemRv, "field 'itemRv'");
    view = finder.findRequiredView(source, R.id.et_search_name, "field 'search_name'");
    target.search_name = finder.castView(view, R.id.et_search_name, "field 'search_name'");
    // The search icon and publish view get listeners but no field. That is why unbind has nothing
    // to clear for them, and their listeners remain on the views.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'actionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.actionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_publish, "method 'actionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.actionClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.start_time = null;
    target.end_time = null;
    target.listView = null;
    target.itemRv = null;
    target.search_name = null;
  }
}
