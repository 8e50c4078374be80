/*
 * Connects CreateMessageActivity's send view, teacher label, title and content fields, and wires
 * two click handlers: the send view calls snedMsgClick with the clicked view and the teacher view
 * calls getShowTeacher. unbind nulls the four fields.
 */
package com.galteria.education.master.ui.mymessage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class CreateMessageActivity$$ViewBinder<T extends com.galteria.education.master.ui.mymessage.CreateMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if the id is missing, so every one of these ids must exist in
    // the layout the activity sets, or the screen fails on bind.
    view = finder.findRequiredView(source, R.id.tv_send_msg, "field 'tv_send_msg' and method 'snedMsgClick'");
    target.tv_send_msg = finder.castView(view, R.id.tv_send_msg, "field 'tv_send_msg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.snedMsgClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_teacher, "field 'tv_choose_teacher' and method 'getShowTeacher'");
    target.tv_choose_teacher = finder.castView(view, R.id.tv_choose_teacher, "field 'tv_choose_teacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.getShowTeacher();
      }
    });
    // castView casts to the type of the target field, which for tv_title and tv_content is
    // EditText.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_send_msg = null;
    target.tv_choose_teacher = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
