/*
 * Request parameter that deletes one notice by putting its id into the path, so id "42" yields
 * "notice/delete/42".
 */
package com.galteria.education.master.ui.school.teachernotice.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 删除消息
 */
public class TeacherNoticeDeleteParam extends RequestParam {

    String id;

    public TeacherNoticeDeleteParam(String id) {
        this.id = id;
    }

    @Override
    public String api() {
        return "notice/delete/"+id;
    }
}
