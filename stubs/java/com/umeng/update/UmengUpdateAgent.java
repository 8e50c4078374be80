/*
 * Stand-in for UmengUpdateAgent of the Umeng update SDK (com.umeng.update), which is not served.
 * This project's own small replacement: the update service is not available, so no update is
 * ever found and nothing is shown. The app's own UpgradeUtil.check does the update check.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    public static void setDefault() {
    }

    public static void update(Context context) {
    }

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }
}
