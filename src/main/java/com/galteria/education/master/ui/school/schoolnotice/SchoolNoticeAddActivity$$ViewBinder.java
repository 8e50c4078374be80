/*
 * Connects each view in the notice-editing layout to the matching field of SchoolNoticeAddActivity
 * and routes taps on the video thumbnail and its play icon to the activity's playClick. bind looks
 * up every id in source, the inflated layout or root that the Finder searches, and casts it to the
 * field's declared type. Because each lookup is required, the layout must be inflated before bind
 * runs. A missing id makes Butter Knife fail with a message built from the quoted field
 * description. unbind is the counterpart that drops the activity's references to those views.
 */
package com.galteria.education.master.ui.school.schoolnotice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class SchoolNoticeAddActivity$$ViewBinder<T extends SchoolNoticeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to cast
    // it and, for two of them, to attach a listener.
    View view;
    // The third argument is only the description used in Butter Knife's error if the id is absent;
    // the id and the field type decide what gets bound.
    view = finder.findRequiredView(source, R.id.choosegroup, "field 'group'");
    target.group = (TextView) finder.castView(view, R.id.choosegroup, "field 'group'");
    view = finder.findRequiredView(source, R.id.tv_school_news_details_group_range, "field 'groupRange'");
    target.groupRange = (LinearLayout) finder.castView(view, R.id.tv_school_news_details_group_range, "field 'groupRange'");
    view = finder.findRequiredView(source, R.id.title, "field 'tv_school_news_details_title'");
    target.tv_school_news_details_title = (EditText) finder.castView(view, R.id.title, "field 'tv_school_news_details_title'");
    view = finder.findRequiredView(source, R.id.content, "field 'tv_school_news_details_content'");
    target.tv_school_news_details_content = (EditText) finder.castView(view, R.id.content, "field 'tv_school_news_details_content'");
    view = finder.findRequiredView(source, R.id.sna_player, "field 'player'");
    target.player = (VideoView) finder.castView(view, R.id.sna_player, "field 'player'");
    view = finder.findRequiredView(source, R.id.imageRv, "field 'imageRv'");
    target.imageRv = (RecyclerView) finder.castView(view, R.id.imageRv, "field 'imageRv'");
    view = finder.findRequiredView(source, R.id.iv_school_news_audioanimal, "field 'iv_school_news_audioanimal'");
    target.iv_school_news_audioanimal = (ImageView) finder.castView(view, R.id.iv_school_news_audioanimal, "field 'iv_school_news_audioanimal'");
    view = finder.findRequiredView(source, R.id.sna_addpic, "field 'addpicIv'");
    target.addpicIv = (ImageView) finder.castView(view, R.id.sna_addpic, "field 'addpicIv'");
    view = finder.findRequiredView(source, R.id.sna_recode, "field 'recodeKey'");
    target.recodeKey = (Button) finder.castView(view, R.id.sna_recode, "field 'recodeKey'");
    view = finder.findRequiredView(source, R.id.sna_playrange, "field 'playKey'");
    target.playKey = (RelativeLayout) finder.castView(view, R.id.sna_playrange, "field 'playKey'");
    view = finder.findRequiredView(source, R.id.sna_deleterange, "field 'deleteKey'");
    target.deleteKey = (RelativeLayout) finder.castView(view, R.id.sna_deleterange, "field 'deleteKey'");
    view = finder.findRequiredView(source, R.id.sna_addvideo_range, "field 'recodeRange'");
    target.recodeRange = (RelativeLayout) finder.castView(view, R.id.sna_addvideo_range, "field 'recodeRange'");
    view = finder.findRequiredView(source, R.id.sna_recvideo_range, "field 'recodebt'");
    target.recodebt = (RelativeLayout) finder.castView(view, R.id.sna_recvideo_range, "field 'recodebt'");
    view = finder.findRequiredView(source, R.id.sna_video_addbt, "field 'addbt'");
    target.addbt = (Button) finder.castView(view, R.id.sna_video_addbt, "field 'addbt'");
    view = finder.findRequiredView(source, R.id.sna_recvideo_addbt, "field 'rectv'");
    target.rectv = (Button) finder.castView(view, R.id.sna_recvideo_addbt, "field 'rectv'");
    // A single lookup serves both the viedoImg field and its click handler, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.viedoImg, "field 'viedoImg' and method 'playClick'");
    target.viedoImg = (ImageView) finder.castView(view, R.id.viedoImg, "field 'viedoImg'");
    // DebouncingOnClickListener suppresses a second click that arrives before the first one has
    // been handled, so a quick double tap opens the player screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.playClick(p0);
        }
      });
    // iv_play gets its own listener but calls the same playClick, which treats both ids the same
    // way.
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'playClick'");
    target.iv_play = (ImageView) finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.playClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sna_delvideo_range, "field 'deleteVideo'");
    target.deleteVideo = (RelativeLayout) finder.castView(view, R.id.sna_delvideo_range, "field 'deleteVideo'");
    view = finder.findRequiredView(source, R.id.sna_video_delbt, "field 'delbt'");
    target.delbt = (Button) finder.castView(view, R.id.sna_video_delbt, "field 'delbt'");
    view = finder.findRequiredView(source, R.id.sna_submit, "field 'submit'");
    target.submit = (TextView) finder.castView(view, R.id.sna_submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.tv_where, "field 'tv_where'");
    target.tv_where = (TextView) finder.castView(view, R.id.tv_where, "field 'tv_where'");
  }

  /**
   * Each field assigned in bind is set back to null here, which is what ButterKnife.unbind in the
   * activity's onDestroy relies on. Listeners already attached to the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.group = null;
    target.groupRange = null;
    target.tv_school_news_details_title = null;
    target.tv_school_news_details_content = null;
    target.player = null;
    target.imageRv = null;
    target.iv_school_news_audioanimal = null;
    target.addpicIv = null;
    target.recodeKey = null;
    target.playKey = null;
    target.deleteKey = null;
    target.recodeRange = null;
    target.recodebt = null;
    target.addbt = null;
    target.rectv = null;
    target.viedoImg = null;
    target.iv_play = null;
    target.deleteVideo = null;
    target.delbt = null;
    target.submit = null;
    target.tv_where = null;
  }
}
