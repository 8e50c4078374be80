/*
 * Names a health record by hid and puts that id into the path.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class DeleteHealthParam extends RequestParam {
    //健康记录id
    public int hid;

    @Override
    public String api() {
        // For example, hid 12 yields "health/delete/12"; the default 0 yields "health/delete/0".
        return "health/delete/" + hid;
    }
}
