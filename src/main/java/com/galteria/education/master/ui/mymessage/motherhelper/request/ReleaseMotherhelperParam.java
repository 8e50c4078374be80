/*
 * Request fields for publishing a mother-helper entry, a title and a description, sent to the
 * "motherhelper/release" api.
 */
package com.galteria.education.master.ui.mymessage.motherhelper.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ReleaseMotherhelperParam extends RequestParam {

    public String title,description;

    @Override
    public String api() {
        return "motherhelper/release";
    }
}
