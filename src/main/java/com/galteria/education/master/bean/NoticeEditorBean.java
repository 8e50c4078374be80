/*
 * Collects the edits to an existing notice: its id, new title, content, receiving classes and
 * groups, and comma-joined strings of the attachment ids to add and to delete. addAttachId and
 * delAttachId build those two strings from lists of ids.
 */
package com.galteria.education.master.bean;

import java.util.List;

public class NoticeEditorBean {
    public String noticeId;
    public String newsTitle;
    public String content;
    public String receiveClasses;
    /**
     * Starts as an empty string, while deletAttachids stays null until delAttachId runs.
     */
    public String addAttachIds="";
    public String deletAttachids;
    public String groupIds;

    /**
     * receiveClasses is left out of this output.
     */
    @Override
    public String toString() {
        return "NoticeEditorBean{" +
                "noticeId='" + noticeId + '\'' +
                ", newsTitle='" + newsTitle + '\'' +
                ", content='" + content + '\'' +
                ", addAttachIds='" + addAttachIds + '\'' +
                ", deletAttachids='" + deletAttachids + '\'' +
                ", groupIds='" + groupIds + '\'' +
                '}';
    }

    public void addAttachId(List<String> ids) {
        if (ids != null && ids.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                sb.append(ids.get(i)).append(",");
            }
            // Every id is followed by a comma and the final comma is then removed, so ["3","7"]
            // gives 3,7. A null or empty list resets the field to an empty string.
            addAttachIds = sb.delete(sb.length() - 1, sb.length()).toString();
        } else {
            addAttachIds = "";
        }
    }

    public void delAttachId(List<String> ids) {
        if(ids!=null&&ids.size()>0){
            StringBuilder sb = new StringBuilder();
            for (int i = 0;i<ids.size();i++){
                sb.append(ids.get(i)).append(",");
            }
            // Joins the ids the same way as addAttachId, so ["5"] gives 5.
            deletAttachids=sb.delete(sb.length()-1,sb.length()).toString();
        }else {
            deletAttachids="";
        }
    }
}
