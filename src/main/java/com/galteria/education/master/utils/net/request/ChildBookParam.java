/*
 * Has no fields of its own; api() always returns the fixed path "res/earlyeducation98".
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 儿童故事
 */
public class ChildBookParam extends RequestParam {

    @Override
    public String api() {
        return "res/earlyeducation98";
    }
}
