/*
 * Serializable notice as received. It holds a string noticeId, the type and user ids, the target
 * groups as strings of names and of ids, a title image and title, content, times, a read count, a
 * release flag, the receiving classes and school, and display names.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.List;

/*
* 通知
* */
public class Notice implements Serializable {

    public String noticeId;
    public int typeId;
    public int userId;

    public String groupNames;
    public String groupIds;

    public String titleImage;
    public String newsTitle;

    public String content;
    public String createTime;
    public int readCount;

    public String releaseTime;
    public int isRelease;
    public String receiveClasses;
    public int receiveSchool;

    public String typeName;
    public String creatorName;
    public String userPhoto;
    public String receiveClassesName;

    /**
     * No initializer, so the list is null until something assigns it; SchoolNewsDetailBean instead
     * starts with an empty list.
     */
    public List<Attach> attachList;

    /**
     * Attach is an inner non-static class, so creating one requires an enclosing Notice. Its
     * toString prints all six fields and quotes the string ones.
     */
    public class Attach implements Serializable{
        public int attachmentId;
        public String attachmentUrl;
        public int otherId;
        public int otherTypeId;
        public String attachmentType;
        public String shortpic;

        @Override
        public String toString() {
            return "Attach{" +
                    "attachmentId=" + attachmentId +
                    ", attachmentUrl='" + attachmentUrl + '\'' +
                    ", otherId=" + otherId +
                    ", otherTypeId=" + otherTypeId +
                    ", attachmentType='" + attachmentType + '\'' +
                    ", shortpic='" + shortpic + '\'' +
                    '}';
        }
    }
}
