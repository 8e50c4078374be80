/*
 * Parameter object whose api() names the course teacher path; it has no fields.
 */
package com.galteria.education.master.ui.microcourse.request;

import com.galteria.education.master.utils.net.RequestParam;

public class TeacherListParam extends RequestParam {
    @Override
    public String api() {
        return "course/teacher";
    }
}
