/*
 * Copies the required video view from the VideoRTSPActivity layout into the videoRtsp field during
 * bind. unbind sets that field back to null, so the activity no longer references the view.
 */
package com.galteria.education.master.ui.mymessage;

import android.view.View;

import butterknife.ButterKnife;

import com.galteria.education.master.R;

public class VideoRTSPActivity$$ViewBinder<T extends VideoRTSPActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mymyssage_video_rtsp_vv, "field 'videoRtsp'");
    target.videoRtsp = finder.castView(view, R.id.mymyssage_video_rtsp_vv, "field 'videoRtsp'");
  }

  @Override public void unbind(T target) {
    target.videoRtsp = null;
  }
}
