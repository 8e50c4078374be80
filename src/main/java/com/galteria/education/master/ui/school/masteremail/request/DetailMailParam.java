/*
 * Describes the mail detail request, which puts emailId into the path, so it must be set before
 * api() is read.
 */
package com.galteria.education.master.ui.school.masteremail.request;

import com.galteria.education.master.utils.net.RequestParam;

public class DetailMailParam extends RequestParam {
    public int emailId;
    @Override
    public String api() {
        return "mail/detail/"+emailId;
    }
}
