/*
 * Request for the class list, sent to the classes/list endpoint with a teacherId.
 */
package com.galteria.education.master.ui.classes.student.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ClassesListParam extends RequestParam {
    public int teacherId;

    @Override
    public String api() {
        return "classes/list";
    }
}
