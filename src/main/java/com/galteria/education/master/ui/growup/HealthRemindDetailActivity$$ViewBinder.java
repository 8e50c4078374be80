/*
 * Binds four views of the reminder reply screen to the activity and wires the send button to the
 * activity's click method. bind fails if any required id is missing from the source. The send
 * button is not stored in a field; it only gets a listener that forwards to click. unbind nulls
 * the four fields and leaves that listener on the button.
 */
package com.galteria.education.master.ui.growup;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.classes.ClassesMessageDetailView;
import com.galteria.education.master.widget.HeaderView;

public class HealthRemindDetailActivity$$ViewBinder<T extends HealthRemindDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerview, "field 'HeaderView'");
    target.HeaderView = finder.castView(view, R.id.headerview, "field 'HeaderView'");
    view = finder.findRequiredView(source, R.id.common_message_detail_page, "field 'messageDetailView'");
    target.messageDetailView = finder.castView(view, R.id.common_message_detail_page, "field 'messageDetailView'");
    view = finder.findRequiredView(source, R.id.et_classes_message_content_input, "field 'et_classes_message_content_input'");
    target.et_classes_message_content_input = finder.castView(view, R.id.et_classes_message_content_input, "field 'et_classes_message_content_input'");
    view = finder.findRequiredView(source, R.id.bottom_fly, "field 'bottomFly'");
    target.bottomFly = finder.castView(view, R.id.bottom_fly, "field 'bottomFly'");
    // The text names the click method only for the error raised when the button is missing.
    view = finder.findRequiredView(source, R.id.tv_classes_message_reply_send, "method 'click'");
    // A debouncing listener ignores further clicks until the main thread re-enables it, so a quick
    // double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * The send button's listener is not removed here, because no field holds the button.
   */
  @Override public void unbind(T target) {
    target.HeaderView = null;
    target.messageDetailView = null;
    target.et_classes_message_content_input = null;
    target.bottomFly = null;
  }
}
