/*
 * Looks up the author photo, the title and the content views of a ClassesInDetailsActivity by
 * their ids, casts each to its field's type and stores it. unbind clears the same three fields.
 */
package com.galteria.education.master.ui.classes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galteria.education.master.R;

public class ClassesInDetailsActivity$$ViewBinder<T extends ClassesInDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field description when its id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_school_news_details_user, "field 'userPhoto'");
    target.userPhoto = (ImageView) finder.castView(view, R.id.iv_school_news_details_user, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.tv_school_news_details_title, "field 'tv_school_news_details_title'");
    target.tv_school_news_details_title = (TextView) finder.castView(view, R.id.tv_school_news_details_title, "field 'tv_school_news_details_title'");
    view = finder.findRequiredView(source, R.id.tv_school_news_details_content, "field 'tv_school_news_details_content'");
    target.tv_school_news_details_content = (TextView) finder.castView(view, R.id.tv_school_news_details_content, "field 'tv_school_news_details_content'");
  }

  /**
   * Clears the references so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.userPhoto = null;
    target.tv_school_news_details_title = null;
    target.tv_school_news_details_content = null;
  }
}
