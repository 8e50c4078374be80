/*
 * Request for creating an album named by albumName, addressed by the relative path "album/add".
 */
package com.galteria.education.master.ui.school.schoolphoto.request;

import com.galteria.education.master.utils.net.RequestParam;

/**
 * 新增相册
 */
public class AddAlbumParam extends RequestParam {

    /** 相册名称 */
    public String albumName;

    @Override
    public String api() {
        return "album/add";
    }

}
