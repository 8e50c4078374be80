/*
 * Carries a class id, an album id and a new album name for the request that api() sends to
 * album/update.
 */
package com.galteria.education.master.ui.classes.classesphoto.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 *
 * 修改相册名称
 */
public class UpdateClassesAlbumParam extends RequestParam {

    public String albumName ;

    public int classesId ;

    public int albumId ;

    @Override
    public String api() {
        return "album/update";
    }
}
