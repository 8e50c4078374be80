/*
 * Serializable payload for publishing a notice, made entirely of strings: type, title, content,
 * attachment ids, receiving classes and group ids.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

/*
* 发布通知与新时报
* */
public class NoticeUpLoadBean implements Serializable {
    public String type;
    public String newsTitle;
    public String content;
    public String attachIds;
    public String receiverClasses;
    public String groupIds;

    /**
     * Prints receiverClasses under the label receiverClass and quotes every value.
     */
    @Override
    public String toString() {
        return "NoticeUpLoadBean{" +
                "type='" + type + '\'' +
                ", newsTitle='" + newsTitle + '\'' +
                ", content='" + content + '\'' +
                ", attachIds='" + attachIds + '\'' +
                ", receiverClass='" + receiverClasses + '\'' +
                ", groupIds='" + groupIds + '\'' +
                '}';
    }
}
