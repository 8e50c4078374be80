/*
 * Keeps one shared set of live activities. Every activity that was added, and not yet removed, can
 * be finished at once by exit(), in the order it was added.
 */
package com.galteria.education.master.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 保存打开的activity，exit()时全部关闭（不结束进程，调用方随后会打开登录页面）。
 * 基类activity在onCreate中加入，在onDestroy中移除。
 */
public class ExitApplication {
    private static ExitApplication instance;

    /**
     * A LinkedHashSet ignores a second add of the same activity and keeps insertion order for
     * exit().
     */
    private Set<Activity> activityList = new LinkedHashSet<Activity>();

    private ExitApplication() {
    }

    public static synchronized ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    /** 添加到activity管理 */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** 关闭所有已添加的activity */
    public void exit() {
        // 复制一份再遍历，finish时activity会把自己移除
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
