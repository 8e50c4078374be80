/*
 * Appends messageId to the path, so messageId 7 yields "msgboard/delete/7"; no other field exists.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class DeleteMessageParam extends RequestParam {
    public int messageId;
    @Override
    public String api() {
        return "msgboard/delete/" + messageId;
    }
}
