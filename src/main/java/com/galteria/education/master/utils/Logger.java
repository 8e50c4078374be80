/*
 * Writes to android.util.Log under one tag, and only when Settings.LOG_LEVEL has the matching bit
 * set. The level therefore works as a bit mask: debug and error can be on together.
 */
package com.galteria.education.master.utils;

import android.util.Log;

import com.galteria.education.master.config.Settings;

/**
 * 日志工具类, gated by Settings.LOG_LEVEL
 */
public class Logger {

    private static final String TAG = "master";

    public static void d(String msg) {
        if ((Settings.LOG_LEVEL & Settings.LOG_LEVEL_DEBUG) != 0) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if ((Settings.LOG_LEVEL & Settings.LOG_LEVEL_ERROR) != 0) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(Throwable e) {
        if ((Settings.LOG_LEVEL & Settings.LOG_LEVEL_ERROR) != 0) {
            Log.e(TAG, String.valueOf(e), e);
        }
    }
}
