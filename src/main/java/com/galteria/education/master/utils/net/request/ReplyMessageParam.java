/*
 * Carries the same receiver, title and content fields as a new message, plus parentId; api()
 * returns the fixed path "msgboard/reply".
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ReplyMessageParam extends RequestParam {
    public int receiveId;
    public String title;
    public String content;
    public int parentId;
    @Override
    public String api() {
        return "msgboard/reply";
    }
}
