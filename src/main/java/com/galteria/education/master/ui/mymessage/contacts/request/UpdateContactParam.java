/*
 * Request parameters for the contact update call, sent to "contacts/update" with the user id,
 * mobile and name.
 */
package com.galteria.education.master.ui.mymessage.contacts.request;

import com.galteria.education.master.utils.net.RequestParam;

public class UpdateContactParam extends RequestParam {
    @Override
    public String api() {
        return "contacts/update";
    }

    public int userId;
    public String mobile;
    public String name;
}
