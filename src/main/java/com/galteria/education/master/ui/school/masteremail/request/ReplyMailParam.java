/*
 * Describes the mail/reply request, carrying the parent mail's id and the reply text.
 */
package com.galteria.education.master.ui.school.masteremail.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ReplyMailParam extends RequestParam {

    public int parentId;
    public String content	;
    @Override
    public String api() {
        return "mail/reply";
    }

}
