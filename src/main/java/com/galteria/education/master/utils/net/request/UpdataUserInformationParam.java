/*
 * Carries seven profile values, birthday and sex among them, all as strings; api() returns the
 * fixed path "master/edit/profile", so every value is a field and none is in the path.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 修改个人信息
 */
public class UpdataUserInformationParam extends RequestParam {

    public String username;
    public String realName;
    public String birthday;
    public String sex;
    public String email;
    public String phoneNum;
    public String signature;

    @Override
    public String api() {
        return "master/edit/profile";
    }
}
