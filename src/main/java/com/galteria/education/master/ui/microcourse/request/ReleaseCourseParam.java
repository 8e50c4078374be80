/*
 * Parameter object for the course upload path, carrying a single title field.
 */
package com.galteria.education.master.ui.microcourse.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ReleaseCourseParam extends RequestParam {
    @Override
    public String api() {
        return "course/upload";
    }

    public String title;
}
