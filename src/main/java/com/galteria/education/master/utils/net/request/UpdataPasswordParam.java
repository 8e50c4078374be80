/*
 * Carries the old and new password strings; api() returns the fixed path "master/pass/update", and
 * neither value appears in the path.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class UpdataPasswordParam extends RequestParam {
    //修改密码

//旧密码
    public String password;
//    新密码
    public String newpassword;

    @Override
    public String api() {
        return "master/pass/update";
    }
}
