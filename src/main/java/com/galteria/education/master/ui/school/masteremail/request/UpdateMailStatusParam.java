/*
 * Describes the mail status update request for one mail id. The list presenter sends type 1 before
 * opening a mail.
 */
package com.galteria.education.master.ui.school.masteremail.request;

import com.galteria.education.master.utils.net.RequestParam;

public class UpdateMailStatusParam extends RequestParam {

    public int emailId;
    public int type;
    @Override
    public String api() {
        return "mail/update/status";
    }
}
