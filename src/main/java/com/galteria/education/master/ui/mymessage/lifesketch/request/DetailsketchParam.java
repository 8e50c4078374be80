/*
 * Request parameters for one student's life-sketch pages; api() builds the path by appending
 * studentId directly after "news/student".
 */
package com.galteria.education.master.ui.mymessage.lifesketch.request;

import com.galteria.education.master.utils.net.RequestParam;

public class DetailsketchParam extends RequestParam{

    public int pageSize;
    public int page;
    public int studentId;

    @Override
    public String api() {
        return "news/student"+studentId;
    }

}
