/*
 * Holds the receiver id, title and content for a new message-board entry; api() returns the fixed
 * path "msgboard/add".
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class AddMessageParam extends RequestParam {
    public int receiveId;
    public String title;
    public String content;
    @Override
    public String api() {
        return "msgboard/add";
    }
}
