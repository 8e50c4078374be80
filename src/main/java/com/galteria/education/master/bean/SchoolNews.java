/*
 * Serializable school news item shaped like Notice but without the group names and ids. Its
 * attachList is a raw List, so it has no fixed element type, and toString prints every field.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.List;

/*
* 通知
* */
public class SchoolNews implements Serializable {

    public String noticeId;
    public int typeId;
    public int userId;
    public String titleImage;

    public String newsTitle;
    public String content;
    public String createTime;
    public int readCount;

    public String releaseTime;
    public int isRelease;
    /**
     * Stored as an int here, whereas Notice keeps receiveClasses as a String.
     */
    public int receiveClasses;
    public int receiveSchool;

    public String typeName;
    public String creatorName;
    public String userPhoto;
    public String receiveClassesName;

    public List attachList;

    /**
     * Strings are printed quoted and ints bare; attachList is printed through its own toString, or
     * as null when it is unset.
     */
    @Override
    public String toString() {
        return "SchoolNews{" +
                "noticeId='" + noticeId + '\'' +
                ", typeId=" + typeId +
                ", userId=" + userId +
                ", titleImage='" + titleImage + '\'' +
                ", newsTitle='" + newsTitle + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", readCount=" + readCount +
                ", releaseTime='" + releaseTime + '\'' +
                ", isRelease=" + isRelease +
                ", receiveClasses=" + receiveClasses +
                ", receiveSchool=" + receiveSchool +
                ", typeName='" + typeName + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", receiveClassesName='" + receiveClassesName + '\'' +
                ", attachList=" + attachList +
                '}';
    }
}
