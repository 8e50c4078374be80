/*
 * Carries the album name and class id for the request that api() sends to album/add.
 */
package com.galteria.education.master.ui.classes.classesphoto.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 *
 * 创建这个相册名称
 */
public class AddClassesAlbumParam  extends RequestParam{

    public String albumName ;

    public int classesId ;

    @Override
    public String api() {
        return "album/add";
    }
}
