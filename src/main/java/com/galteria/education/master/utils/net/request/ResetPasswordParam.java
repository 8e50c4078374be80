/*
 * Carries a phone number, an SMS code and a new password, all as strings, for the fixed path
 * "master/pass/reset"; none of them is in the path.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ResetPasswordParam extends RequestParam {

    //手机号
    public String cellphone;
    //短信验证码
    public String smscode;
    //新密码
    public String password;
    @Override
    public String api() {
        return "master/pass/reset";
    }
}
