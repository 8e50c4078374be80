/*
 * Paged request for the teacher notice list at "notice/teacher"; unset fields stay 0 for page and
 * pageSize and null for status.
 */
package com.galteria.education.master.ui.school.teachernotice.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 消息列表参数
 */

public class TeacherNoticeParam extends RequestParam {

    public int pageSize;

    public int page;
    public String status;

    @Override
    public String api() {
        return "notice/teacher";
    }
}
