/*
 * Serializable school introduction article. It holds an int info id, the school name, a string
 * schoolId, a title image and title, the content, times, a string read count, a release flag, and
 * the creator's id and name.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class SchoolIntroduce implements Serializable{

    public int schoolInfoId;
    public String schoolName;
    public String schoolId;

    public String titleImage;
    public String newsTitle;

    public String newsContent;
    public String createTime;
    public String readCount;

    public String releaseTime;
    public int isRelease;
    public int creatorId;
    public String creatorName;

}
