/*
 * Carries only page and pageSize; api() returns the fixed path "album/school", and both values
 * default to 0.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class SchoolPhotoParam extends RequestParam {
    public int page;
    public int pageSize;
    @Override
    public String api() {
        return "album/school";
    }
}
