/*
 * Serializable detail of one school news item. It holds an int noticeId, type and user ids, group
 * ids and names, a title image and title, content, times, a read count, a release flag, the
 * receiving classes and school, display names, and attachments held as inner Attach objects.
 * Unlike Notice, the attachment list starts as an empty ArrayList, so every new instance already
 * has a list to add to or count.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolNewsDetailBean implements Serializable {
    /**
     * An int here, while Notice and SchoolNews keep noticeId as a String.
     */
    public int noticeId;
    public int typeId;
    public int userId;

    public String groupIds;

    public String titleImage;
    public String newsTitle;

    public String content;
    public String groupNames;
    public String createTime;
    public int readCout;

    public String releaseTime;
    public int isReleease;
    public String receiverClasses;
    public String receiveClassesName;
    public int receiverScholl;

    public String typeName;
    public String creatorName;
    public String userPhoto;

    /**
     * Holds the inner Attach type, so each element needs an enclosing SchoolNewsDetailBean when it
     * is created.
     */
    public List<Attach> attachList = new ArrayList<>();

    /**
     * Prints only the count of attachments, so a bean with two attachments shows attachList=2.
     * groupIds is printed unquoted, and receiveClassesName appears under the label
     * receiverClassesName.
     */
    @Override
    public String toString() {
        return "SchoolNewsDetailBean{" +
                "noticeId=" + noticeId +
                ", typeId=" + typeId +
                ", userId=" + userId +
                ", groupIds=" + groupIds +
                ", titleImage='" + titleImage + '\'' +
                ", newsTitle='" + newsTitle + '\'' +
                ", content='" + content + '\'' +
                ", groupNames='" + groupNames + '\'' +
                ", createTime='" + createTime + '\'' +
                ", readCout=" + readCout +
                ", releaseTime='" + releaseTime + '\'' +
                ", isReleease=" + isReleease +
                ", receiverClasses='" + receiverClasses + '\'' +
                ", receiverScholl=" + receiverScholl +
                ", typeName='" + typeName + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", receiverClassesName='" + receiveClassesName + '\'' +
                ", attachList=" + attachList.size() +
                '}';
    }

    /**
     * Inner non-static class, so each Attach needs an enclosing SchoolNewsDetailBean. Like
     * Notice.Attach, it implements Serializable.
     */
    public class Attach implements Serializable {
        public int attachmentId;
        public String attachmentUrl;
        public int otherId;
        public int otherTypeId;
        public String attachmentType;
        public String shortpic;

        /**
         * Prints all six attachment fields and quotes the three string values.
         */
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
