/*
 * Request parameters for one page of a class's notices, sent to the notice/classes endpoint.
 */
package com.galteria.education.master.ui.classes.classesnotice.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ClassesNewsParam extends RequestParam
{
    public int classesId;
    public int page;
    public int pageSize;

    @Override
    public String api()
    {
        return "notice/classes";
    }

}
