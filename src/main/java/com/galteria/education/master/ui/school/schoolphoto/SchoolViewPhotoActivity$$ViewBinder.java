/*
 * Connects the activity's fields and click handlers to views found in the given source by resource
 * id. bind looks up each required view, stores six of them in the target's fields, and gives seven
 * views debounced click listeners that call either action or isLikeClick on the target. unbind
 * later clears only the six stored fields.
 */
package com.galteria.education.master.ui.school.schoolphoto;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.IndexViewPager;

public class SchoolViewPhotoActivity$$ViewBinder<T extends SchoolViewPhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails at once if its id is missing from the source, and the quoted text names the
   * field or method that needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewGroup, "field 'group'");
    target.group = finder.castView(view, R.id.viewGroup, "field 'group'");
    // iv_like is both kept as a field and given a listener, so the one view found here serves
    // both.
    view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'isLikeClick'");
    target.iv_like = finder.castView(view, R.id.iv_like, "field 'iv_like'");
    // DebouncingOnClickListener ignores taps that come in too soon after an accepted tap, so quick
    // double taps reach isLikeClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.isLikeClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_num_like, "field 'tv_num_like'");
    target.tv_num_like = finder.castView(view, R.id.tv_num_like, "field 'tv_num_like'");
    view = finder.findRequiredView(source, R.id.shareRl, "field 'shareRl'");
    target.shareRl = finder.castView(view, R.id.shareRl, "field 'shareRl'");
    view = finder.findRequiredView(source, R.id.shareLl, "field 'shareLl'");
    target.shareLl = finder.castView(view, R.id.shareLl, "field 'shareLl'");
    // iv_share, iv_cancel, sina_share and weixin_share get listeners but no fields, and all four
    // call action, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_share, "method 'action'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.action(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_cancel, "method 'action'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.action(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sina_share, "method 'action'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.action(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.weixin_share, "method 'action'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.action(p0);
        }
      });
    // likell calls the same isLikeClick as iv_like, so tapping either view has the same effect.
    view = finder.findRequiredView(source, R.id.likell, "method 'isLikeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.isLikeClick(p0);
        }
      });
  }

  /**
   * Only the six view fields are set to null; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.group = null;
    target.iv_like = null;
    target.tv_num_like = null;
    target.shareRl = null;
    target.shareLl = null;
  }
}
