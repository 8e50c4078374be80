/*
 * Request parameter for publishing a notice; its fields are copied one by one from a
 * NoticeUpLoadBean at construction, and it is sent to "notice/add".
 */
package com.galteria.education.master.ui.school.teachernotice.request;

import com.galteria.education.master.bean.NoticeUpLoadBean;
import com.galteria.education.master.utils.net.RequestParam;

/**
 * 发布新消息
 */

public class NoticeAddParam extends RequestParam {


    public String type;

    public String newsTitle;
    public String content;

    public String receiveClasses;

    public String attachIds;

    public String groupIds;

    /**
     * The bean must not be null, and its receiverClasses value goes into the differently spelled
     * receiveClasses field.
     */
    public NoticeAddParam(NoticeUpLoadBean bean) {
        type = bean.type;
        newsTitle = bean.newsTitle;
        content = bean.content;
        receiveClasses = bean.receiverClasses;
        attachIds = bean.attachIds;
        groupIds = bean.groupIds;
    }

    @Override
    public String api() {
        return "notice/add";
    }
}
