/*
 * Has no fields; api() always returns the fixed path "res/earlyeducation99".
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 儿童故事
 */
public class StoriesParam extends RequestParam {

    @Override
    public String api() {
        return "res/earlyeducation99";
    }
}
