/*
 * Carries a class id and a week offset; the path "classes/lesson/week" stays fixed, so neither
 * value appears in the path.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ClassesWorkParam extends RequestParam {

    //当前主人端班级的id
    public int classesId;
    //0表示本周,-1上周,1下周
    public int week;
    @Override
    public String api() {
        return "classes/lesson/week";
    }
}
