/*
 * Has no fields; api() always returns the fixed path "teacher/list".
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class TeacherParam extends RequestParam {

    @Override
    public String api() {
        return "teacher/list";
    }
}
