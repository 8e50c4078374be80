/*
 * Carries account and password strings for the fixed path "master/login"; it also implements
 * Serializable, so instances can go through Java serialization.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

import java.io.Serializable;

public class LoginParam extends RequestParam implements Serializable {
    public String account;
    public String password;
    @Override
    public String api() {
        return "master/login";
    }
}
