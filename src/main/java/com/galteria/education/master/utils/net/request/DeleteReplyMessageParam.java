/*
 * Appends messageId to a path that begins with a slash, so messageId 5 yields
 * "/msgboard/delete/reply/5".
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class DeleteReplyMessageParam extends RequestParam {
    public int messageId;
    @Override
    public String api() {
        return "/msgboard/delete/reply/" + messageId;
    }
}
