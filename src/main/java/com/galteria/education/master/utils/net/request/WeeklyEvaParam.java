/*
 * Carries paging values, a class id, a time range as strings and a student name; api() returns the
 * fixed path "news/weekevaluate", so all of these filters are fields.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class WeeklyEvaParam extends RequestParam {
    public int page;
    public int pageSize;
    //班级Id
    public int classesId;
    //起始时间
    public String beginTime;
    //结束时间
    public String endTime;
    //学生名称查询
    public String studentName;
    @Override
    public String api() {
        return "news/weekevaluate";
    }
}
