/*
 * Has no fields; api() always returns the fixed path "master/info".
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 用户信息
 */
public class UserInformationParam extends RequestParam {

    @Override
    public String api() {
        return "master/info";
    }
}
