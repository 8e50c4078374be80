/*
 * Connects the message detail screen's layout to its fields. bind looks up the header, the message
 * detail view, the reply input and the bottom bar by id, casts each to its field's type and stores
 * it on the target. It then attaches a click handler to the send button. unbind sets the four
 * stored fields back to null; the send button's listener stays attached to its view.
 */
package com.galteria.education.master.ui.school;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.classes.ClassesMessageDetailView;
import com.galteria.education.master.widget.HeaderView;

public class SchoolMasterDetailActivity$$ViewBinder<T extends SchoolMasterDetailActivity> implements ButterKnife.ViewBinder<T>{

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is missing from the
		// source, and castView fails the same way when the view has another type, so a layout
		// mismatch shows up at bind time.
		view = (View) finder.findRequiredView(source, R.id.headerview, "field 'HeaderView'");
		target.HeaderView = (HeaderView) finder.castView(view,R.id.headerview, "field 'HeaderView'");
		
		view = (View) finder.findRequiredView(source, R.id.common_message_detail_page, "field 'messageDetailView'");
		target.messageDetailView = (ClassesMessageDetailView) finder.castView(view,R.id.common_message_detail_page,"field 'messageDetailView'");

		view = (View) finder.findRequiredView(source,R.id.et_classes_message_content_input, "field 'et_classes_message_content_input'");
		target.et_classes_message_content_input = (EditText) finder.castView(view,R.id.et_classes_message_content_input,"field 'et_classes_message_content_input'");
		
		view = (View) finder.findRequiredView(source,R.id.bottom_fly, "field 'bottomFly'");
		target.bottomFly = (FrameLayout) finder.castView(view, R.id.bottom_fly,"field 'bottomFly'");
		
		view = (View) finder.findRequiredView(source, R.id.tv_classes_message_reply_send, "method 'click'");
		// The send button is never stored in a field; its debouncing listener suppresses rapid
		// repeat clicks and forwards each accepted click to target.click.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.HeaderView = null;
		target.messageDetailView = null;
		target.et_classes_message_content_input = null;
		target.bottomFly = null;
	}

}
