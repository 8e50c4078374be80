/*
 * Holds parameters for a class-space release request (class id, type, text and time length), with
 * api() returning the endpoint path.
 */
package com.galteria.education.master.ui.classes.space.request;

import com.galteria.education.master.utils.net.RequestParam;

public class SpaceReleaseParam extends RequestParam {

    @Override
    public String api() {
        return "classes/space/release";
    }
    public int classesId;//班级id
    public String type;//类型
    public String text;//内容
    public String timeLength;//时长
}
