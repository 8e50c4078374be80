/*
 * Connects the mailbox list screen's views to its fields. bind looks up the list, the
 * swipe-refresh container, the header and the empty-state layout by id, requires each one to
 * exist, casts it to its field's type and stores it. unbind sets the same four fields back to
 * null. No click handlers are attached here; the activity wires its own listeners after binding.
 */
package com.galteria.education.master.ui.school;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.HeaderView;

public class SchoolMasterEmailActivity$$ViewBinder<T extends SchoolMasterEmailActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// A missing id or a view of the wrong type fails here, with the quoted field name in the
		// message, before the activity ever uses the field.
		view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
		target.list = (AutoLoadListView) finder.castView(view, R.id.list, "field 'list'");
		
		view = (View) finder.findRequiredView(source,R.id.swipe_container, "field 'swipe_container'");
		target.swipe_container = (SwipeRefreshLayout) finder.castView(view,R.id.swipe_container, "field 'swipe_container'");
		
		view = (View) finder.findRequiredView(source, R.id.headerview, "field 'headView'");
		target.headView = (HeaderView) finder.castView(view, R.id.headerview,"field 'headView'");
		
		view = (View) finder.findRequiredView(source, R.id.sv_no_content, "field 'sv_no_content'");
		target.sv_no_content = (LinearLayout) finder.castView(view, R.id.sv_no_content, "field 'sv_no_content'");
	}

	@Override
	public void unbind(T target) {
		target.list = null;
		target.swipe_container = null;
		target.headView = null;
		target.sv_no_content = null;
	}
}
