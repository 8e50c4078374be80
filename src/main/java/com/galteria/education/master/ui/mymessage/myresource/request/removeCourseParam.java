/*
 * Holds a course id and appends it to the removal path, so a null id appears as "null".
 */
package com.galteria.education.master.ui.mymessage.myresource.request;

import com.galteria.education.master.utils.net.RequestParam;

public class removeCourseParam extends RequestParam {
    public Long id;

    @Override
    public String api() {
        return "micourse/remove/" + id;
    }
}
