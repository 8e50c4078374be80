/*
 * Wires the three views FooterprintDetailActivity uses into its fields. bind looks up each view by
 * id in the source, casts it to the field's type and assigns it, and unbind clears the same
 * fields. bind has to run before the activity touches swipe, list or noContentLayout.
 */
package com.galteria.education.master.ui.growup;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.AutoLoadListView;

public class FooterprintDetailActivity$$ViewBinder<T extends com.galteria.education.master.ui.growup.FooterprintDetailActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// swipe
		view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipe'");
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
		target.swipe = null;
		target.list = null;
		target.noContentLayout = null;


	}
}
