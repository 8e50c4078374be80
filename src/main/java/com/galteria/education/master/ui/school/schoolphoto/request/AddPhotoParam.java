/*
 * Request for uploading a photo into album albumId with the description photoDesc, addressed by
 * "photo/upload".
 */
package com.galteria.education.master.ui.school.schoolphoto.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 添加图片
 */
public class AddPhotoParam extends RequestParam {

    /** 相册ID */
    public int albumId;
    /** 简介 */
    public String photoDesc;

    @Override
    public String api() {
        return "photo/upload";
    }

}
