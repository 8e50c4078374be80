/*
 * Carries a weekly evaluation's numeric id and its new content, and names the update endpoint.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate.request;

import com.galteria.education.master.utils.net.RequestParam;

public class UpdateEvaParam extends RequestParam{

    public int newId;
    public String content;

    @Override
    public String api() {
        return "news/weekevaluate/update";
    }
}
