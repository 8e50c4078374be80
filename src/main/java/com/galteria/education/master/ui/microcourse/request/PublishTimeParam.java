/*
 * Builds the course time path by appending the common field, so common 2 gives course/time/2.
 */
package com.galteria.education.master.ui.microcourse.request;

import com.galteria.education.master.utils.net.RequestParam;

public class PublishTimeParam extends RequestParam {

    @Override
    public String api() {
        return "course/time/" + common;
    }

    public int common;
}
