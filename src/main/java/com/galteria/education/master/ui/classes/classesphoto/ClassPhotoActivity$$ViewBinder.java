/*
 * Connects ClassPhotoActivity's view fields to its layout: bind looks up each view by id in the
 * given source, casts it to the field's type and assigns it, and sends clicks on the add-album
 * view to addClick. unbind nulls the same five fields, so the activity no longer holds the views.
 */
package com.galteria.education.master.ui.classes.classesphoto;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;

public class ClassPhotoActivity$$ViewBinder<T extends ClassPhotoActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.class_photo_class_lly, "field 'class_photo_class_lly'");
        target.class_photo_class_lly = finder.castView(view, R.id.class_photo_class_lly, "field 'class_photo_class_lly'");
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipe_container'");
        target.swipe_container = finder.castView(view, R.id.swipe_container, "field 'swipe_container'");
        view = finder.findRequiredView(source, R.id.content_view, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.content_view, "field 'gridview'");
        view = finder.findRequiredView(source, R.id.itemRv, "field 'itemRv'");
        target.itemRv = finder.castView(view, R.id.itemRv, "field 'itemRv'");
        // The add-album view is looked up once and used twice: it is stored in a field and also
        // given the click listener.
        view = finder.findRequiredView(source, R.id.tv_add_album, "field 'add_album' and method 'addClick'");
        target.add_album = finder.castView(view, R.id.tv_add_album, "field 'add_album'");
        // The debouncing listener ignores a click that follows too closely on an earlier one, so a
        // fast double tap calls addClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.addClick(v);
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        target.class_photo_class_lly = null;
        target.swipe_container = null;
        target.gridview = null;
        target.itemRv = null;
        target.add_album = null;
    }
}
