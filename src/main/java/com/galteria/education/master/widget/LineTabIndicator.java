/*
 * Builds one equal-width text tab per page of a ViewPager's adapter and draws a bar under the
 * current tab, 2dp tall in the theme_orange colour, that slides between tabs as the pager scrolls.
 * The pager must already have its adapter when setViewPager is called. setViewPager builds the
 * tabs and registers a page-change listener. That listener feeds mPosition and mPositionOffset,
 * which onDraw reads to place the bar. A tapped tab calls setCurrentItem on the pager, and the
 * pager's onPageSelected then recolours the tab texts through selectTab.
 */
package com.galteria.education.master.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteria.education.master.R;

/**
 * A row of tabs, one per page title of a ViewPager, with a line under the current tab that
 * follows the pager while it is swiped. A tap on a tab shows its page.
 */
public class LineTabIndicator extends LinearLayout {
    private ViewPager mViewPager;
    private Paint mLinePaint = new Paint();
    /**
     * Bar thickness in pixels, from 2dp times the display density; at density 1.5 it is 3 px.
     */
    private int mLineHeight;
    // 当前页与滑动偏移，用于画下划线
    private int mPosition;
    private float mPositionOffset;

    public LineTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // A LinearLayout is a ViewGroup, which skips onDraw by default; without this the bar is
        // never drawn.
        setWillNotDraw(false);
        mLineHeight = (int) (2 * getResources().getDisplayMetrics().density);
        mLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.theme_orange));
    }

    /**
     * Builds one tab per page from the adapter's page titles.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // Tabs from an earlier call are dropped, so child i always matches page i of the current
        // adapter.
        removeAllViews();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy per loop pass, so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row, whatever its title
            // length.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left of the scroll, and positionOffset runs from 0
                // towards 1 as the next page comes in.
                mPosition = position;
                mPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts under the pager's current page with no offset, so the bar is placed before any
        // scroll event arrives.
        mPosition = viewPager.getCurrentItem();
        mPositionOffset = 0;
        selectTab(mPosition);
    }

    private void selectTab(int position) {
        int normalColor = ContextCompat.getColor(getContext(), R.color.text_normal);
        int selectColor = ContextCompat.getColor(getContext(), R.color.theme_orange);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? selectColor : normalColor);
        }
        // During a swipe onPageScrolled owns mPosition; snapping it here mid-scroll would make the
        // bar jump to the selected tab before the scroll ends.
        if (mPositionOffset == 0) {
            mPosition = position;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // mPosition comes from the same adapter whose page count built the children, so it indexes
        // an existing tab.
        View tab = getChildAt(mPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // 滑动中：下划线从当前 tab 移向下一个 tab
        if (mPositionOffset > 0 && mPosition + 1 < getChildCount()) {
            View next = getChildAt(mPosition + 1);
            // Interpolates each edge towards the next tab. For example, with tab 0 at 0..100, tab
            // 1 at 100..200 and an offset of 0.25, the bar spans 25..125.
            left += (next.getLeft() - left) * mPositionOffset;
            right += (next.getRight() - right) * mPositionOffset;
        }
        // The bar sits along the bottom edge of the row, mLineHeight pixels tall.
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mLinePaint);
    }
}
