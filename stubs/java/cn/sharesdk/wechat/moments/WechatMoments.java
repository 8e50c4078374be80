/*
 * Stand-in for the WechatMoments platform of ShareSDK (cn.sharesdk.wechat.moments), which is not
 * served. This project's own small replacement; sharing is not available (see Platform).
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public static class ShareParams extends Platform.ShareParams {
    }
}
