/*
 * Carries a version string and an int client type; api() returns the fixed path "system/version",
 * and clientType defaults to 0 when unset.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class UpdateGradeParm extends RequestParam {

//    检测版本更新

    /** 客户端版本号*/
    public String version;
    /** 客户端类型*/
    public int clientType;

    @Override
    public String api() {
        return "system/version";
    }
}
