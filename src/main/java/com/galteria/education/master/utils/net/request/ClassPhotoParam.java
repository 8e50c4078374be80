/*
 * Carries paging values and a class id; api() returns the fixed path "album/classes", so only the
 * fields change between calls.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ClassPhotoParam extends RequestParam {
//参数
    public int page;
    public int pageSize;
    public int classesId;

    @Override
    public String api() {
        return "album/classes";
    }
}
