/*
 * Binds the notice writing screen's views for TeacherNewsWriteActivity: the content and title
 * fields, the add-photo image and the header. It also wires the image's click to the activity's
 * addPhoto method. unbind releases the four fields.
 */
package com.galteria.education.master.ui.school;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.HeaderView;

public class TeacherNewsWriteActivity$$ViewBinder<T extends TeacherNewsWriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_teacher_news_write_content, "field 'et_teacher_news_write_content'");
    target.et_teacher_news_write_content = finder.castView(view, R.id.et_teacher_news_write_content, "field 'et_teacher_news_write_content'");
    view = finder.findRequiredView(source, R.id.et_teacher_news_write_title, "field 'et_teacher_news_write_title'");
    target.et_teacher_news_write_title = finder.castView(view, R.id.et_teacher_news_write_title, "field 'et_teacher_news_write_title'");
    // The description names both the field and the method, because this view is bound to a field
    // and also receives a click handler.
    view = finder.findRequiredView(source, R.id.iv_teacher_news_write_add_photo, "field 'iv_teacher_news_write_add_photo' and method 'addPhoto'");
    target.iv_teacher_news_write_add_photo = finder.castView(view, R.id.iv_teacher_news_write_add_photo, "field 'iv_teacher_news_write_add_photo'");
    // ButterKnife's debouncing listener drops rapid repeated taps, so addPhoto runs once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addPhoto(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.headerview, "field 'headview'");
    target.headview = finder.castView(view, R.id.headerview, "field 'headview'");
  }

  /**
   * Only the fields are nulled; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.et_teacher_news_write_content = null;
    target.et_teacher_news_write_title = null;
    target.iv_teacher_news_write_add_photo = null;
    target.headview = null;
  }
}
