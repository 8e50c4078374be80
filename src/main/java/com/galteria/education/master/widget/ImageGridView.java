/*
 * setImagesData matches the number of ImageView children to the url count, starts a Glide load
 * into each child and requests a layout. onMeasure and onLayout then place the children on a
 * three-column grid. getCellSize derives the square cell size from the width left after padding
 * and gaps. Both passes use that same formula, so the measured child size and the laid-out bounds
 * agree. Each view gets its click listener once, when it is created, and that listener reports the
 * index fixed at that moment.
 */
package com.galteria.education.master.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galteria.education.master.R;

import java.util.List;

/**
 * Square thumbnails in rows of three (the callers show at most nine). Images are loaded with
 * Glide from the given urls; a tap reports the index of the image.
 */
public class ImageGridView extends ViewGroup {
    private static final int COLUMNS = 3;
    // 图片之间的间隔
    private int gap;
    private OnImgItemClickListener mOnItemClickListener;

    public interface OnImgItemClickListener {
        void onImgItemClick(ViewGroup parent, ImageView view, int position);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 4dp in pixels, used between cells both horizontally and vertically; 8px at density 2.0.
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setmOnItemClickListener(OnImgItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Replaces the shown images with one thumbnail per url, in list order.
     */
    public void setImagesData(List<String> urls) {
        // Image views are kept and reused; only the surplus is removed.
        while (getChildCount() > urls.size()) {
            // urls must be non-null. Removing from the end keeps every remaining view at the index
            // its click listener captured.
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < urls.size()) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Read before addView, so it equals the index the new view is about to take.
            final int position = getChildCount();
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onImgItemClick(ImageGridView.this, imageView, position);
                    }
                }
            });
            addView(imageView);
        }
        for (int i = 0; i < urls.size(); i++) {
            // Reused views get a fresh load as well, and a failed load shows the error drawable.
            Glide.with(getContext()).load(urls.get(i)).centerCrop().error(R.mipmap.testphoto)
                    .into((ImageView) getChildAt(i));
        }
        // A changed child count can change the row count and therefore the height.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the spec is used, so the width follows the parent's offer whatever
        // the mode is.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = getCellSize(width);
        // Rounds up, so 7 images need (7 + 2) / 3 = 3 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = getPaddingTop() + getPaddingBottom();
        if (rows > 0) {
            // For example, a width of 300px with no padding and an 8px gap gives a cell of (300 -
            // 16) / 3 = 94. Three rows then give 3 * 94 + 2 * 8 = 298px, and with no images only
            // the padding remains.
            height += rows * cell + (rows - 1) * gap;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same formula as onMeasure, so each child's bounds match the size it was measured at.
        int cell = getCellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Index 4 lands in column 4 % 3 = 1 and row 4 / 3 = 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    private int getCellSize(int width) {
        // Integer division drops the remainder, so in the 300px example 2px stay empty on the
        // right. The max stops padding and gaps wider than the view from giving a negative size.
        int cell = (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * gap) / COLUMNS;
        return Math.max(cell, 0);
    }
}
