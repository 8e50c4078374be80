/*
 * Connects ClassesNewsWriteActivity to its layout. bind finds the content EditText and the
 * add-photo ImageView by id and stores them in the target's fields. The image view also gets a
 * debouncing click listener that passes the clicked view to addPhoto, so rapid repeat taps are
 * collapsed into one. findRequiredView fails if either id is missing, and unbind clears both
 * fields.
 */
package com.galteria.education.master.ui.classes.classesnotice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class ClassesNewsWriteActivity$$ViewBinder<T extends ClassesNewsWriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_classes_news_write_content, "field 'et_classes_news_write_content'");
    target.et_classes_news_write_content = finder.castView(view, R.id.et_classes_news_write_content, "field 'et_classes_news_write_content'");
    view = finder.findRequiredView(source, R.id.iv_classes_news_write_add_photo, "field 'iv_classes_news_write_add_photo' and method 'addPhoto'");
    target.iv_classes_news_write_add_photo = finder.castView(view, R.id.iv_classes_news_write_add_photo, "field 'iv_classes_news_write_add_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addPhoto(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_classes_news_write_content = null;
    target.iv_classes_news_write_add_photo = null;
  }
}
