/*
 * Request fields for one page of the mother-helper list, with optional search text and time
 * bounds, sent to the "motherhelper" api.
 */
package com.galteria.education.master.ui.mymessage.motherhelper.request;

import com.galteria.education.master.utils.net.RequestParam;

public class MotherHelperParam extends RequestParam {

    public int pageSize,page;
    public String search,beginTime,endTime;

    @Override
    public String api() {
        return "motherhelper";
    }
}
