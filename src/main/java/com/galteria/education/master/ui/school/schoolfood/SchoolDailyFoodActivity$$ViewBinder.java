/*
 * Wires SchoolDailyFoodActivity's list field to the R.id.list view in bind, and clears it again in
 * unbind.
 */
package com.galteria.education.master.ui.school.schoolfood;

import android.view.View;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.view.XListView;

public class SchoolDailyFoodActivity$$ViewBinder<T extends SchoolDailyFoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no R.id.list
    // view, instead of leaving list null.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
  }
}
