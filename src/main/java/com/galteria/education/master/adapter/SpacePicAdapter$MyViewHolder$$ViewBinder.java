/*
 * Connects a SpacePicAdapter.MyViewHolder to its layout: bind finds the view with id space_pic in
 * the source as a required view and casts it into the holder's space_pic field; unbind sets that
 * field back to null.
 */
package com.galteria.education.master.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galteria.education.master.R;

public class SpacePicAdapter$MyViewHolder$$ViewBinder<T extends SpacePicAdapter.MyViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.space_pic, "field 'space_pic'");
        target.space_pic = finder.castView(view, R.id.space_pic, "field 'space_pic'");
    }

    @Override
    public void unbind(T target) {
        target.space_pic = null;
    }
}
