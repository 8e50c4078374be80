/*
 * Carries the id of a weekly evaluation to delete and names the delete endpoint.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate.request;

import com.galteria.education.master.utils.net.RequestParam;

public class DelEvaParam extends RequestParam{

    public String newId;

    @Override
    public String api() {
        return "news/weekevaluate/delete";
    }
}
