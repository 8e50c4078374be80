/*
 * Connects ClassesHomeworkWriteActivity's header, title and content inputs and class spinner to
 * the views with ids headerview, tv_home_word_wirte_title, tv_home_word_wirte_content and
 * evaluate_spin. bind finds each required view in source and casts it into its field, and unbind
 * clears the four fields. The header's submit listener is set by the activity itself, not here.
 */
package com.galteria.education.master.ui.classes.dailywork;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.HeaderView;

public class ClassesHomeworkWriteActivity$$ViewBinder<T extends ClassesHomeworkWriteActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerview, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.headerview, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.tv_home_word_wirte_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_home_word_wirte_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_home_word_wirte_content, "field 'content'");
    target.content = finder.castView(view, R.id.tv_home_word_wirte_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.evaluate_spin, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.evaluate_spin, "field 'spinner'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
    target.title = null;
    target.content = null;
    target.spinner = null;
  }
}
