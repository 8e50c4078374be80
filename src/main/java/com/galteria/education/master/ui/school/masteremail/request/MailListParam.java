/*
 * Describes the mail/list request, carrying the page number and page size that the list presenter
 * passes in.
 */
package com.galteria.education.master.ui.school.masteremail.request;

import com.galteria.education.master.utils.net.RequestParam;

public class MailListParam extends RequestParam {
    public int page;
    public int pageSize;
    @Override
    public String api() {
        return "mail/list";
    }
}
