/*
 * Request for renaming album albumId to the new albumName, addressed by the fixed path
 * "album/update".
 */
package com.galteria.education.master.ui.school.schoolphoto.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 修改相册名称
 */
public class UpdateAlbumParam extends RequestParam {

    /** 相册id */
    public int albumId;
    /** 相册名称 */
    public String albumName;

    @Override
    public String api() {
        return "album/update";
    }

}
