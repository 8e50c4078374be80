/*
 * Holds a course id and an int agree value for the fixed resource-type update endpoint.
 */
package com.galteria.education.master.ui.mymessage.myresource.request;

import com.galteria.education.master.utils.net.RequestParam;

public class UpdateResTypeParam extends RequestParam {
    public Long id;
    public int agree;

    @Override
    public String api() {
        return "course/update/restype";
    }
}
