/*
 * Connects ClassesNewsDetailsActivity to its layout. bind finds the header view, the title and
 * content fields and the time text by id, and casts each into the matching protected field of the
 * target. findRequiredView fails if any of the four ids is absent. No click listeners are attached
 * here, and unbind sets all four fields back to null.
 */
package com.galteria.education.master.ui.classes.classesnotice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.HeaderView;

public class ClassesNewsDetailsActivity$$ViewBinder<T extends ClassesNewsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerview, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerview, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_school_news_details_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_school_news_details_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_school_news_details_content, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.tv_school_news_details_content, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.tv_school_news_details_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_school_news_details_time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.title = null;
    target.contentEt = null;
    target.time = null;
  }
}
