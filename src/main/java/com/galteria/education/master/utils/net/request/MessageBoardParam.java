/*
 * Carries only page and pageSize for a paged list at the fixed path "msgboard/list"; both default
 * to 0 when unset.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class MessageBoardParam extends RequestParam {

    public int page;
    public int pageSize;
    @Override
    public String api() {
        return "msgboard/list";
    }
}
