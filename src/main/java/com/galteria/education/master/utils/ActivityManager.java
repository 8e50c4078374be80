/*
 * Keeps one lazily created instance holding a single Activity reference; setCurrentActivity
 * overwrites it, getCurrentActivity returns it, and it is null until first set.
 */
package com.galteria.education.master.utils;

import android.app.Activity;

/**
 * 记录当前显示的activity。服务器返回2000/2002（需要重新登录）时，用它跳转到登录页面并提示。
 * 基类activity在onResume中更新它。
 */
public class ActivityManager {
    private static ActivityManager instance;

    private Activity currentActivity;

    private ActivityManager() {
    }

    /**
     * The method is synchronized so that concurrent first calls cannot create two instances. The
     * field accessors below are not synchronized.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
