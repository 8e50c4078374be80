/*
 * Fetches teacher notices page by page and deletes a notice by id. Each call posts a request
 * object through an inherited helper with the caller's callback.
 */
package com.galteria.education.master.utils.net.model;

import com.galteria.education.master.bean.Notice;
import com.galteria.education.master.ui.school.teachernotice.request.TeacherNoticeDeleteParam;
import com.galteria.education.master.ui.school.teachernotice.request.TeacherNoticeParam;
import com.galteria.education.master.utils.net.Callback;

public class NoticeModel extends BaseModle {

    /*老师联系通知*/
    public void getTeacherNotice(String status, int page, int pageSize, final Callback<Notice> callback) {
        // status is a free string copied as given; page and pageSize pass through unchanged.
        TeacherNoticeParam param = new TeacherNoticeParam();
        param.status = status;
        param.page = page;
        param.pageSize = pageSize;
        postCallbackList(param, callback, TAG);
    }

    /*删除老师联系通知*/
    public void deleteNotice(String id, final Callback<Notice> callback) {
        // The id goes in through the constructor rather than a field, and SchoolModel.deleteNotice
        // builds the same request.
        TeacherNoticeDeleteParam param = new TeacherNoticeDeleteParam(id);
        postCallbackObject(param, callback, TAG);
    }
}
