/*
 * Appends messageId to the path, so messageId 9 yields "msgboard/detail/9"; no other field exists.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class DetailMessageParam extends RequestParam {

    public int messageId;
    @Override
    public String api() {
        return "msgboard/detail/" + messageId;
    }
}
