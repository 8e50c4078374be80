/*
 * Request for deleting an album; api() appends albumId to the path, so album 7 gives
 * "album/remove/7", and an unset id gives "album/remove/0".
 */
package com.galteria.education.master.ui.school.schoolphoto.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 删除相册
 */
public class RemoveAlbumParam extends RequestParam {

    /** 相册ID */
    public int albumId;

    @Override
    public String api() {
        return "album/remove/" + albumId;
    }

}
