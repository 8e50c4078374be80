/*
 * Request parameter with no fields of its own whose endpoint path is always "group".
 */
package com.galteria.education.master.ui.school.teachernotice.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 群组列表
 */
public class GroupListParam extends RequestParam {

    @Override
    public String api() {
        return "group";
    }
}
