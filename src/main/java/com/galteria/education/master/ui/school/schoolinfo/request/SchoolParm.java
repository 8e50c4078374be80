/*
 * Parameter object with no fields, for the request whose api() path is school/info.
 */
package com.galteria.education.master.ui.school.schoolinfo.request;

import com.galteria.education.master.utils.net.RequestParam;

public class SchoolParm extends RequestParam {

    @Override
    public String api() {
        return "school/info";
    }
}
