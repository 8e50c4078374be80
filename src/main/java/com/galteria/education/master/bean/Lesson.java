/*
 * Serializable lesson record with begin and end times, lesson id, section, subject id and name, a
 * number and a creation time.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class Lesson implements Serializable {
    public String beginTime;
    public String endTime;
    public int lessonId;
    public int section;
    public int subjectId;
    public String subjectName;
    public int number;
    public String createTime;

}
