/*
 * Binds the notice detail screen's views for TeacherNewsDetailsActivity: it looks up the sender
 * photo, sender name, title, content and image views in the given source and stores each in the
 * matching target field. ButterKnife.bind(this) in the activity uses this class, and unbind
 * releases the same five fields.
 */
package com.galteria.education.master.ui.school;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galteria.education.master.R;

public class TeacherNewsDetailsActivity$$ViewBinder<T extends TeacherNewsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds a required view by id in source, failing with the quoted field
    // description if the layout lacks it, then casts it to the declared type of the field it is
    // assigned to.
    view = finder.findRequiredView(source, R.id.iv_teacher_news_details_user, "field 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.iv_teacher_news_details_user, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.tv_teacher_news_details_user, "field 'tv_teacher_news_details_user'");
    target.tv_teacher_news_details_user = finder.castView(view, R.id.tv_teacher_news_details_user, "field 'tv_teacher_news_details_user'");
    view = finder.findRequiredView(source, R.id.tv_teacher_news_details_title, "field 'tv_teacher_news_details_title'");
    target.tv_teacher_news_details_title = finder.castView(view, R.id.tv_teacher_news_details_title, "field 'tv_teacher_news_details_title'");
    view = finder.findRequiredView(source, R.id.tv_teacher_news_details_content, "field 'tv_teacher_news_details_content'");
    target.tv_teacher_news_details_content = finder.castView(view, R.id.tv_teacher_news_details_content, "field 'tv_teacher_news_details_content'");
    view = finder.findRequiredView(source, R.id.iv_teacher_news_details_image, "field 'iv_teacher_news_details_image'");
    target.iv_teacher_news_details_image = finder.castView(view, R.id.iv_teacher_news_details_image, "field 'iv_teacher_news_details_image'");
  }

  /**
   * Nulls every bound field so the target no longer holds its views once unbound.
   */
  @Override public void unbind(T target) {
    target.userPhoto = null;
    target.tv_teacher_news_details_user = null;
    target.tv_teacher_news_details_title = null;
    target.tv_teacher_news_details_content = null;
    target.iv_teacher_news_details_image = null;
  }
}
