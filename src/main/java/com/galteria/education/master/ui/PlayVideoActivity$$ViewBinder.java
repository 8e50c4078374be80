/*
 * Finds the required video_view in a PlayVideoActivity's layout and stores it in the field; unbind
 * sets the field back to null.
 */
package com.galteria.education.master.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.CustomVideoView;

public class PlayVideoActivity$$ViewBinder<T extends com.galteria.education.master.ui.PlayVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'video_view'");
    target.video_view = finder.castView(view, R.id.video_view, "field 'video_view'");
  }

  @Override public void unbind(T target) {
    target.video_view = null;
  }
}
