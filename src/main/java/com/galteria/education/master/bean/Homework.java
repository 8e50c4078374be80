/*
 * Serializable homework item with the sender's id, name and photo, the news type id and name,
 * title, content, class, creation time, a begin and end time, and the student and school ids.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

/**
 * 全课作业实体类
 */
public class Homework implements Serializable {

    public int newsId;
    public String realname;
    public int sendId;
    public String userPhoto;
    //新闻类型
    public int newsTypeId;
    public String newsTypeName;

    //作业标题
    public String title;
    //作业内容
    public String content;
    //发布班级
    public int classesId;
    //发布时间
    public String createTime;
    //所属班级名称
    public String classesName;

    public String beginTime;
    public String endTime;
    public int studentId;
    public int schoolId;

}
