/*
 * Request for one student's details, with the id appended to the path, e.g. "7" gives
 * student/info/7.
 */
package com.galteria.education.master.ui.classes.student.request;

import com.galteria.education.master.utils.net.RequestParam;

public class StudentInfoParam extends RequestParam {

    public String studentId;

    public StudentInfoParam(String studentId){
        this.studentId = studentId;
    }

    @Override
    public String api() {
        return "student/info/" + studentId;
    }
}
