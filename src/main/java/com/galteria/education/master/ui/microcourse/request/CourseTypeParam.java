/*
 * Parameter object whose api() names the course catagory path and carries no fields.
 */
package com.galteria.education.master.ui.microcourse.request;

import com.galteria.education.master.utils.net.RequestParam;

public class CourseTypeParam extends RequestParam {
    @Override
    public String api() {
        return "course/catagory";
    }
}
