/*
 * Paging request for the students of one class, sent to student/list.
 */
package com.galteria.education.master.ui.classes.student.request;

import com.galteria.education.master.utils.net.RequestParam;

public class StudentListParam extends RequestParam {
    public int classesId;
    public int page;
    public int pageSize;

    @Override
    public String api() {
        return "student/list";
    }
}
