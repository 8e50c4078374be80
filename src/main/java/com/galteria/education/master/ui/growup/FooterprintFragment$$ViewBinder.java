/*
 * Connects FooterprintFragment to its layout. bind looks up the spinner, search button, swipe
 * container, list and no-content view by id, casts the field views to their declared types, and
 * routes search-button clicks to target.click. unbind nulls the four fields again. bind must run
 * before the fragment's initData uses these fields.
 */
package com.galteria.education.master.ui.growup;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.AutoLoadListView;

public class FooterprintFragment$$ViewBinder<T extends com.galteria.education.master.ui.growup.FooterprintFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// spinner
		view = (View) finder.findRequiredView(source,
				R.id.footerprint_spin, "field 'spinner'");
		target.spinner = (Spinner) finder.castView(view,
				R.id.footerprint_spin, "field 'spinner'");

		// search
		view = (View) finder.findRequiredView(source,
				R.id.footerprint_search, "method 'click'");
		// DebouncingOnClickListener drops a click that follows another too quickly, so a rapid
		// double tap calls click only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.click(clickedView);
			}
		});

		// swipe
		view = (View) finder.findRequiredView(source,
				R.id.swipe_container, "field 'swipe'");
		target.swipe = (SwipeRefreshLayout) finder.castView(view,
				R.id.swipe_container, "field 'swipe'");

		// list
		view = (View) finder.findRequiredView(source, R.id.list,
				"field 'list'");
		target.list = (AutoLoadListView) finder.castView(view, R.id.list,
				"field 'list'");

		// noContentLayout
		view = (View) finder.findRequiredView(source, R.id.sv_no_content, "field 'noContentLayout'");
		target.noContentLayout = (LinearLayout) finder.castView(view,
				R.id.sv_no_content, "field 'noContentLayout'");

	}

	@Override
	public void unbind(T target) {
		// Only the four fields are cleared; the search button keeps its click listener.
		target.spinner = null;
		target.swipe = null;
		target.list = null;
		target.noContentLayout = null;


	}
}
