/*
 * Carries paging values, a time range as strings, a class id and a student name; api() returns the
 * fixed path "health/list", so every filter is a field and none is in the path.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class HealthRecordParam extends RequestParam {
    //页数
    public int page;
    //每页条数
    public int pageSize;
    //起始时间
    public String beginTime;
    //结束时间
    public String endTime;
    //班级Id
    public int classId;
    //学生姓名
    public String studentName;

    @Override
    public String api() {
        return "health/list";
    }
}
