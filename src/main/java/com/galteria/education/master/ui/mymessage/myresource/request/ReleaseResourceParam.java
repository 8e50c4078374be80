/*
 * Holds the name, type and description for a micro-course upload, and api() returns a fixed
 * endpoint path.
 */
package com.galteria.education.master.ui.mymessage.myresource.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ReleaseResourceParam extends RequestParam {
    public String name;
    public int type;
    public String description;

    @Override
    public String api() {
        return "micourse/upload";
    }

}
