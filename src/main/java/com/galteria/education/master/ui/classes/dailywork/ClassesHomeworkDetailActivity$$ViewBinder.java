/*
 * Connects ClassesHomeworkDetailActivity's three text fields to the views with ids tv_classes,
 * tv_title and tv_content. bind finds each required view in source and casts it into its field.
 * unbind sets all three fields to null so the activity stops referencing them.
 */
package com.galteria.education.master.ui.classes.dailywork;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galteria.education.master.R;

public class ClassesHomeworkDetailActivity$$ViewBinder<T extends ClassesHomeworkDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_classes, "field 'tv_classes'");
    target.tv_classes = finder.castView(view, R.id.tv_classes, "field 'tv_classes'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_classes = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
