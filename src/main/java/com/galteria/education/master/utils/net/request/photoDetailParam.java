/*
 * Carries an album id; api() returns the fixed path "photo/list", so the id is not appended to the
 * path.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class photoDetailParam extends RequestParam {
    public int albumId;
    @Override
    public String api() {
        return "photo/list";
    }
}
