/*
 * Has no fields; api() always returns the fixed path "res/earlyeducation64".
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class JinchengPlayParam extends RequestParam {
    @Override
    public String api() {
        return "res/earlyeducation64";
    }
}
