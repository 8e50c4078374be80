/*
 * Each get overload fills in one default and passes on to the next, ending in
 * Context.getSharedPreferences; the shortest form opens the fixed default file in MODE_PRIVATE
 * through the application instance.
 */
package com.galteria.education.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galteria.education.master.BaseApplication;

public final class SharedPreferencesHelper {
    private static final String _default_shared_preferences_name = "carservice.sdb";

    public static SharedPreferences get() {
        return get(_default_shared_preferences_name);
    }

    public static SharedPreferences get(String name) {
        return get(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences get(String name, int mode) {
        return get(BaseApplication.getInstance(), name, mode);
    }

    public static SharedPreferences get(Context ctx, String name, int mode) {
        return ctx.getSharedPreferences(name, mode);
    }
}
