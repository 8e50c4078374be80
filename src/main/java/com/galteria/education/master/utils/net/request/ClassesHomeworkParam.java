/*
 * Carries page, pageSize and a class id for a paged list; api() returns the fixed path
 * "news/dailywork" whatever the fields hold.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ClassesHomeworkParam extends RequestParam {

    public int page;
    public int pageSize;
    //班级id
    public int classesId;

    @Override
    public String api() {
        return "news/dailywork";
    }
}
