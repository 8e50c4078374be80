/*
 * Stand-in for the SinaWeibo platform of ShareSDK (cn.sharesdk.sina.weibo), which is not served.
 * This project's own small replacement; sharing is not available (see Platform).
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }
}
