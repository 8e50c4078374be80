/*
 * Binds the seek bar, the name label and the play button of a PlayAudioActivity, and sends
 * debounced button clicks to playClick. unbind clears the three fields.
 */
package com.galteria.education.master.ui;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class PlayAudioActivity$$ViewBinder<T extends com.galteria.education.master.ui.PlayAudioActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sb_audio, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.sb_audio, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_name, "field 'textView'");
    // The play button is both stored in a field and given the click listener, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'playClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
        View p0
        ) {
          target.playClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.seekBar = null;
    target.textView = null;
    target.button = null;
  }
}
