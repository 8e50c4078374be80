/*
 * Connects SchoolNoticeEditActivity to its layout through ButterKnife. bind looks up each listed
 * view in the source by resource id, casts it to the type of the matching activity field and
 * stores it there. unbind clears those same fields. Only playLayout also gets a click handler
 * here, which forwards to videoPlay; the activity attaches its other listeners itself. bind must
 * run after the layout exists, because every lookup is required and a missing id stops binding
 * with an error.
 */
package com.galteria.education.master.ui.school.schoolnotice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

/**
 * Every field is written through the target reference, so the type parameter lets this binder
 * serve the activity or any subclass of it.
 */
public class SchoolNoticeEditActivity$$ViewBinder<T extends SchoolNoticeEditActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup. Each pair of lines finds a view and
        // then casts it. The quoted text only names the field in the error raised when the id is
        // absent.
        View view;
		view = finder.findRequiredView(source, R.id.headerview, "field 'headerview'");
		target.headerview = finder.castView(view, R.id.headerview, "field 'headerview'");
		view = finder.findRequiredView(source, R.id.tv_school_news_details_group, "field 'group'");
		target.group = finder.castView(view, R.id.tv_school_news_details_group, "field 'group'");
		view = finder.findRequiredView(source, R.id.tv_school_news_details_group_range, "field 'groupRange'");
		target.groupRange = finder.castView(view, R.id.tv_school_news_details_group_range, "field 'groupRange'");
		view = finder.findRequiredView(source, R.id.tv_school_news_details_title, "field 'tv_school_news_details_title'");
		target.tv_school_news_details_title = finder.castView(view, R.id.tv_school_news_details_title, "field 'tv_school_news_details_title'");
		view = finder.findRequiredView(source, R.id.tv_school_news_details_content, "field 'tv_school_news_details_content'");
		target.tv_school_news_details_content = finder.castView(view, R.id.tv_school_news_details_content, "field 'tv_school_news_details_content'");
		view = finder.findRequiredView(source, R.id.viedoImg, "field 'viedoImg'");
		target.viedoImg = finder.castView(view, R.id.viedoImg, "field 'viedoImg'");
		// playLayout is declared as a plain View, so it is stored without a cast. Its description
		// names both the field and the method because this one view serves both.
		view = finder.findRequiredView(source, R.id.playLayout, "field 'playLayout' and method 'videoPlay'");
		target.playLayout = view;
		// The debouncing listener drops a click that arrives before the previous one has been
		// handled, so a quick double tap opens the video player once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.videoPlay();
			}
		});
		view = finder.findRequiredView(source, R.id.sna_player, "field 'player'");
		target.player = finder.castView(view, R.id.sna_player, "field 'player'");
		view = finder.findRequiredView(source, R.id.rv_school_news_details_images, "field 'imageRv'");
		target.imageRv = finder.castView(view, R.id.rv_school_news_details_images, "field 'imageRv'");
		view = finder.findRequiredView(source, R.id.iv_school_news_audioanimal, "field 'iv_school_news_audioanimal'");
		target.iv_school_news_audioanimal = finder.castView(view, R.id.iv_school_news_audioanimal, "field 'iv_school_news_audioanimal'");
		view = finder.findRequiredView(source, R.id.sna_addpic, "field 'addpicIv'");
		target.addpicIv = finder.castView(view, R.id.sna_addpic, "field 'addpicIv'");
		view = finder.findRequiredView(source, R.id.sna_recode, "field 'recodeKey'");
		target.recodeKey = finder.castView(view, R.id.sna_recode, "field 'recodeKey'");
		view = finder.findRequiredView(source, R.id.sna_playrange, "field 'playKey'");
		target.playKey = finder.castView(view, R.id.sna_playrange, "field 'playKey'");
		view = finder.findRequiredView(source, R.id.sna_deleterange, "field 'deleteKey'");
		target.deleteKey = finder.castView(view, R.id.sna_deleterange, "field 'deleteKey'");
		view = finder.findRequiredView(source, R.id.sna_addvideo_error, "field 'videoerror'");
		target.videoerror = finder.castView(view, R.id.sna_addvideo_error, "field 'videoerror'");
		view = finder.findRequiredView(source, R.id.sna_addvideo_range, "field 'recodeRange'");
		target.recodeRange = finder.castView(view, R.id.sna_addvideo_range, "field 'recodeRange'");
		view = finder.findRequiredView(source, R.id.sna_recvideo_range, "field 'recodebt'");
		target.recodebt = finder.castView(view, R.id.sna_recvideo_range, "field 'recodebt'");
		view = finder.findRequiredView(source, R.id.sna_video_addbt, "field 'addbt'");
		target.addbt = finder.castView(view, R.id.sna_video_addbt, "field 'addbt'");
		view = finder.findRequiredView(source, R.id.sna_recvideo_addbt, "field 'rectv'");
		target.rectv = finder.castView(view, R.id.sna_recvideo_addbt, "field 'rectv'");
		view = finder.findRequiredView(source, R.id.sna_delvideo_range, "field 'deleteVideo'");
		target.deleteVideo = finder.castView(view, R.id.sna_delvideo_range, "field 'deleteVideo'");
		view = finder.findRequiredView(source, R.id.sna_video_delbt, "field 'delbt'");
		target.delbt = finder.castView(view, R.id.sna_video_delbt, "field 'delbt'");
		view = finder.findRequiredView(source, R.id.sna_submit, "field 'submit'");
		target.submit = finder.castView(view, R.id.sna_submit, "field 'submit'");
		view = finder.findRequiredView(source, R.id.playImg, "field 'playImg'");
		target.playImg = finder.castView(view, R.id.playImg, "field 'playImg'");
	}

	/**
	 * Nulls every field that bind set, in the same order. After ButterKnife.unbind runs in
	 * onDestroy the activity holds no views, and code that touches these fields later sees null.
	 */
	@Override
	public void unbind(T target) {
		target.headerview = null;
		target.group = null;
		target.groupRange = null;
		target.tv_school_news_details_title = null;
		target.tv_school_news_details_content = null;
		target.viedoImg = null;
		target.playLayout = null;
		target.player = null;
		target.imageRv = null;
		target.iv_school_news_audioanimal = null;
		target.addpicIv = null;
		target.recodeKey = null;
		target.playKey = null;
		target.deleteKey = null;
		target.videoerror = null;
		target.recodeRange = null;
		target.recodebt = null;
		target.addbt = null;
		target.rectv = null;
		target.deleteVideo = null;
		target.delbt = null;
		target.submit = null;
		target.playImg = null;
	}
}
