/*
 * Carries a single class id; api() returns the fixed path "student/list", so the id is not part of
 * it.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class StuListParam extends RequestParam {

//    根据班级id获取该班的学生列表
    public int classesId;

    @Override
    public String api() {
        return "student/list";
    }
}
