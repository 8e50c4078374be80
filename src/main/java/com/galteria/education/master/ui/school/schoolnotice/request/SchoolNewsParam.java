/*
 * Paging parameters for the school notice list request, sent to the notice/school endpoint.
 */
package com.galteria.education.master.ui.school.schoolnotice.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 幼儿园新闻列表参数
 */

public class SchoolNewsParam extends RequestParam {

    public int page;

    public int pageSize;

    @Override
    public String api() {
        return "notice/school";
    }
}
