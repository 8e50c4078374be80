/*
 * Holds the page, page size and type for the micro-course list request, which uses a fixed
 * endpoint path.
 */
package com.galteria.education.master.ui.mymessage.myresource.request;

import com.galteria.education.master.utils.net.RequestParam;

public class MicroCourseParam extends RequestParam {
    public int page;
    public int pageSize;
    public int type;


    @Override
    public String api() {
        return "micourse/list";
    }

}
