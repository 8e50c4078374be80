/*
 * Request parameters for a class's paged life-sketch list, all sent to the fixed "news/lifesketch"
 * path.
 */
package com.galteria.education.master.ui.mymessage.lifesketch.request;

import com.galteria.education.master.utils.net.RequestParam;

public class LifesketchParam extends RequestParam {

    public int pageSize;
    public int page;
    public int classesId;

    @Override
    public String api() {
        return "news/lifesketch";
    }
}
