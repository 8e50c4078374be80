/*
 * Builds its path from the type field, so the value becomes part of the path.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ClassesCoreseParam extends RequestParam {
    public int type;

    @Override
    public String api() {
        // For example, type 3 gives "course/3", and the default 0 gives "course/0".
        return "course/" + type;
    }
}
