/*
 * Gives every item of a RecyclerView the same four pixel offsets, fixed in the constructor and
 * returned unchanged for each item.
 */
package com.galteria.education.master.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same space, in pixels, around every item of a RecyclerView.
 */
public class RecyclerViewItemSpaces extends RecyclerView.ItemDecoration {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public RecyclerViewItemSpaces(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets of neighbouring items add up: with top 8 and bottom 8, two rows end up 16 px
        // apart.
        outRect.set(left, top, right, bottom);
    }
}
