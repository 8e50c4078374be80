/*
 * Binds `ClassesSpaceActivity`'s list view and horizontal class bar to the views in its layout. It
 * also sends clicks on the push-news button to `clickPush` through a debouncing listener.
 * `findRequiredView` fails with the quoted field or method description if an id is absent.
 * `unbind` clears the two view fields.
 */
package com.galteria.education.master.ui.classes.space;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galteria.education.master.R;
import com.galteria.education.master.widget.view.XListView;

public class ClassesSpaceActivity$$ViewBinder<T extends ClassesSpaceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = finder.castView(view, R.id.list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.itemRv, "field 'itemRv'");
        target.itemRv = finder.castView(view, R.id.itemRv, "field 'itemRv'");
        view = finder.findRequiredView(source, R.id.tv_push_information, "method 'clickPush'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.clickPush();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two fields are cleared here; the click listener stays on the button view.
        target.listView = null;
        target.itemRv = null;
    }
}
