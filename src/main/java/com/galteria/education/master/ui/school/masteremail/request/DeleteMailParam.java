/*
 * Describes the mail/remove request; emailIds carries a comma-separated id string such as "3,9".
 */
package com.galteria.education.master.ui.school.masteremail.request;

import com.galteria.education.master.utils.net.RequestParam;

public class DeleteMailParam extends RequestParam {

    public String emailIds;
    @Override
    public String api() {
        return "mail/remove";
    }

}
