/*
 * Request parameters for the course list call; api() supplies the path and the public fields carry
 * the paging and filter values.
 */
package com.galteria.education.master.ui.microcourse.request;

import com.galteria.education.master.utils.net.RequestParam;

public class CourseListParam extends RequestParam {

    @Override
    public String api() {
        return "course/list";
    }

    public int page;
    public int pageSize;
    public String catagory;
    public int type;
    public int hot;
    public int common;
    public String name;
    public String time;
    public int teacherId;
}
