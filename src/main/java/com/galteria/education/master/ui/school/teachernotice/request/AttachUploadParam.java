/*
 * Request parameter for uploading a notice attachment; the constructor argument becomes the last
 * path segment, so new AttachUploadParam("image") targets "notice/upload/image".
 */
package com.galteria.education.master.ui.school.teachernotice.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 上传附件请求参数
 */

public class AttachUploadParam extends RequestParam {

    private String urltype;

    public String type = "files";

    public AttachUploadParam(String type) {
        urltype = type;
    }

    @Override
    public String api() {
        return "notice/upload/"+urltype;
    }
}
