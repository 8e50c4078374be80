/*
 * Connects ClassPhotoDetailActivity's header, pull-to-refresh container and grid fields to views
 * found by id in the given source, and unbind clears those three fields again.
 */
package com.galteria.education.master.ui.classes.classesphoto;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.HeaderView;

public class ClassPhotoDetailActivity$$ViewBinder<T extends ClassPhotoDetailActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails when an id is missing, so the layout must contain all three
        // views.
        view = finder.findRequiredView(source, R.id.headerView, "field 'headView'");
        target.headView = finder.castView(view, R.id.headerView, "field 'headView'");
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
        target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
        view = finder.findRequiredView(source, R.id.content_view, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.content_view, "field 'gridview'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulling the fields lets the views be released once the activity is unbound.
        target.headView = null;
        target.swipeContainer = null;
        target.gridview = null;
    }
}
