/*
 * Request parameter for one photo: api() builds its path from photoId, so id 12 gives
 * photo/like/12. Set photoId before api() is read.
 */
package com.galteria.education.master.bean;

import com.galteria.education.master.utils.net.RequestParam;

public class LikeOrDislikePhotoParam extends RequestParam {
    public int photoId;

    public LikeOrDislikePhotoParam() {
    }

    @Override
    public String api() {
        return "photo/like/"+photoId;
    }
}
