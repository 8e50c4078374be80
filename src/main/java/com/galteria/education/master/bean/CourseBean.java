/*
 * Serializable set of course filter and paging values, including name, teacher, hot, category,
 * page and pageSize, common, type and release time. It can be filled by the full constructor or
 * field by field after the no-arg constructor.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class CourseBean implements Serializable {
    public String name;
    public int teacherId;
    public int hot;
    public String catagory;
    public int page;
    public int pageSize;
    public int common;
    public int type;
    public String releaseTime;

    /**
     * Sets every field except type, which stays 0 unless it is assigned afterwards.
     */
    public CourseBean(String name, int teacherId, int hot, String catagory, int page, int pageSize, int common, String releaseTime) {
        this.name = name;
        this.teacherId = teacherId;
        this.hot = hot;
        this.catagory = catagory;
        this.page = page;
        this.pageSize = pageSize;
        this.common = common;
        this.releaseTime = releaseTime;
    }

    public CourseBean() {
    }
}
