/*
 * Colours the area behind a translucent status bar by adding a plain view at the top of the
 * activity's decor view, as tall as the system status bar. setStatusBarTintEnabled(true) must run
 * first, because setStatusBarTintResource does nothing until that view exists.
 */
package com.galteria.education.master.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the translucent status bar: a view of the status bar's height laid over the top of the
 * window's decor view.
 */
public class SystemStatusManager {

    private final Activity activity;
    private View statusBarTintView;

    public SystemStatusManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // The tint view is created only once. Disabling hides it with GONE, and enabling it again
        // reuses the same view.
        if (enabled && statusBarTintView == null) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            statusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight());
            params.gravity = Gravity.TOP;
            decorView.addView(statusBarTintView, params);
        }
        if (statusBarTintView != null) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** 0 clears the tint, leaving the bar transparent. */
    public void setStatusBarTintResource(int resId) {
        if (statusBarTintView != null) {
            statusBarTintView.setBackgroundResource(resId);
        }
    }

    private int getStatusBarHeight() {
        // The height comes from the platform's "status_bar_height" dimension. If that lookup finds
        // nothing, the id is 0 and the tint view gets zero height.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
