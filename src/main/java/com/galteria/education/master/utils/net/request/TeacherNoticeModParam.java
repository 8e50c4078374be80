/*
 * Carries a notice id, title, content, receiving classes, group ids, and the attachment ids to
 * delete and add, all as strings; api() returns the fixed path "notice/update".
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class TeacherNoticeModParam extends RequestParam {


    public String content;
    public String receiveClasses;
    public String groupIds;
    public String newsTitle;
    public String noticeId;
    //删除的附件
    public String deleteAttachIds;
    //添加的附件
    public String addAttachIds;
    @Override
    public String api() {
        return "notice/update";
    }
}
