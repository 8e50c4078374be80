/*
 * Request for deleting several photos at once, whose ids are joined by commas in one string,
 * addressed by "photo/remove".
 */
package com.galteria.education.master.ui.school.schoolphoto.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 删除图片
 */
public class RemovePhotoParam extends RequestParam {

    /** 图片ID列表，多个用逗号隔开 */
    public String ids;

    @Override
    public String api() {
        return "photo/remove";
    }

}
