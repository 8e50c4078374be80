/*
 * setViewPager builds one tab per adapter page with createTab, then listens to the pager. Each tab
 * stacks a normal icon and a selected icon over a title. The pager's scroll callbacks feed
 * setTabFraction, which cross-fades the icon alphas and blends the title colour for the two tabs
 * on either side of the swipe. onPageSelected and the first setup go through selectTab, which puts
 * every tab fully into one state. A tab tap sets the pager's page, and the tabs then follow
 * through the same listener. The adapter, cast to FadingTab, is the shared source of icons and
 * colours for both building and fading.
 */
package com.galteria.education.master.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bottom tab bar of the home screen: one tab per page of a ViewPager, each an icon over the
 * page title. While pages are swiped the two neighbouring tabs fade between their normal and
 * selected icon and text colour. A tap on a tab shows its page.
 */
public class FadeTabIndicator extends LinearLayout {
    private ViewPager mViewPager;
    private FadingTab mFadingTab;
    /**
     * Shared by every setTabFraction call to blend the normal and selected text colours.
     */
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    /**
     * Implemented by the pager adapter: the icons and text colours of each tab.
     */
    public interface FadingTab {
        int getTabNormalIconResId(int position);

        int getTabSelectIconResId(int position);

        int getTabNormalTextColorResId(int position);

        int getTabSelectTextColorResId(int position);
    }

    public FadeTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds the tabs from the pager's adapter, which must implement FadingTab.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // The adapter must already be set and must implement FadingTab, or this cast fails. It is
        // assigned before the loop because createTab reads the icons from it.
        mFadingTab = (FadingTab) adapter;
        // Clears tabs from an earlier call so that the child count equals the page count.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(createTab(i, adapter.getPageTitle(i)));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page to the left and positionOffset how far the next page has
                // come in. Swiping from page 1 to 2 at 0.3 gives tab 1 a fraction of 0.7 and tab 2
                // a fraction of 0.3. An offset of 0 is left to selectTab, and the bound check
                // keeps the last page from touching a tab that does not exist.
                if (positionOffset > 0 && position + 1 < getChildCount()) {
                    setTabFraction(position, 1 - positionOffset);
                    setTabFraction(position + 1, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Resets every tab to fully normal or fully selected, which also settles any tab
                // left half-faded by a swipe.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // New tabs show both icons fully opaque and the default text colour until a fraction is
        // applied, so the current page is applied once here.
        selectTab(viewPager.getCurrentItem());
    }

    private View createTab(final int position, CharSequence title) {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;

        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        // 5dp top and bottom padding, which is 15px at density 3.0.
        int padding = (int) (5 * density);
        tab.setPadding(0, padding, 0, padding);

        // 普通图标与选中图标叠在一起，通过透明度切换
        FrameLayout icons = new FrameLayout(context);
        ImageView normalIcon = new ImageView(context);
        normalIcon.setImageResource(mFadingTab.getTabNormalIconResId(position));
        ImageView selectIcon = new ImageView(context);
        selectIcon.setImageResource(mFadingTab.getTabSelectIconResId(position));
        // The order matters: setTabFraction reads index 0 as the normal icon and index 1 as the
        // selected one, and the later child draws on top.
        icons.addView(normalIcon);
        icons.addView(selectIcon);
        tab.addView(icons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(context);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Zero width with weight 1 splits the bar's width equally among the tabs.
        tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without smooth scrolling; the page change listener then updates the tabs.
                mViewPager.setCurrentItem(position, false);
            }
        });
        return tab;
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            setTabFraction(i, i == position ? 1 : 0);
        }
    }

    /**
     * @param fraction 0 shows the tab as normal, 1 as selected, values between blend the two
     */
    private void setTabFraction(int position, float fraction) {
        // Relies on the structure createTab builds: child 0 is the icon frame and child 1 is the
        // title.
        LinearLayout tab = (LinearLayout) getChildAt(position);
        FrameLayout icons = (FrameLayout) tab.getChildAt(0);
        // A fraction of 0.25 gives the normal icon alpha 0.75 and the selected icon alpha 0.25, so
        // the stacked icons cross-fade.
        icons.getChildAt(0).setAlpha(1 - fraction);
        icons.getChildAt(1).setAlpha(fraction);
        // Colours are looked up from resources on every call, including every scroll frame.
        // ArgbEvaluator returns an Object, hence the Integer cast below.
        int normalColor = ContextCompat.getColor(getContext(), mFadingTab.getTabNormalTextColorResId(position));
        int selectColor = ContextCompat.getColor(getContext(), mFadingTab.getTabSelectTextColorResId(position));
        ((TextView) tab.getChildAt(1)).setTextColor((Integer) mArgbEvaluator.evaluate(fraction, normalColor, selectColor));
    }
}
