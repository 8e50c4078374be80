/*
 * Carries page, pageSize and a class id for a paged list; api() returns the fixed path
 * "classes/space/list" whatever the fields hold.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ClassesSpaceParam extends RequestParam {
//    班级空间
    public int page;
    public int pageSize;
    public int classesId;

    @Override
    public String api() {
        return "classes/space/list";
    }
}
