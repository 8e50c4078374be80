/*
 * Request that deletes one student by putting the id in the path, e.g. "42" gives
 * student/delete/42.
 */
package com.galteria.education.master.ui.classes.student.request;

import com.galteria.education.master.utils.net.RequestParam;

public class StudentDeleteParam extends RequestParam {
    String stuId;

    public StudentDeleteParam(String stuId) {
        this.stuId = stuId;
    }

    @Override
    public String api() {
        return "student/delete/" + stuId;
    }

}
