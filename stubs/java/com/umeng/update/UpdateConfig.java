/*
 * Stand-in for UpdateConfig of the Umeng update SDK (com.umeng.update), which is not served. This
 * project's own small replacement; the update service is not available (see UmengUpdateAgent).
 */
package com.umeng.update;

public class UpdateConfig {

    public static void setDebug(boolean debug) {
    }
}
