/*
 * Appends photoId to the path, so photoId 4 yields "album/count/list/4"; no other field exists.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class PhotoLikeParam extends RequestParam {
    public int photoId;

    @Override
    public String api() {
        return "album/count/list/" + photoId;
    }
}
