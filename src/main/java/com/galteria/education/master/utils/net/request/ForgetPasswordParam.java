/*
 * Carries only a cellphone string; api() returns the fixed path "master/sms", so the number never
 * appears in the path.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ForgetPasswordParam extends RequestParam {

//    手机号验证码找回密码
    public String cellphone;

    @Override
    public String api() {
        return "master/sms";
    }
}
