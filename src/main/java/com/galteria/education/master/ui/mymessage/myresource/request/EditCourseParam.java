/*
 * Holds a course id and a new name, and api() builds the endpoint path by appending the id.
 */
package com.galteria.education.master.ui.mymessage.myresource.request;

import com.galteria.education.master.utils.net.RequestParam;

public class EditCourseParam extends RequestParam {
    public Long id;
    public String name;


    @Override
    public String api() {
        return "micourse/edit/name /" + id;
    }

}
