/*
 * Carries paging values, a class id and a name search string; api() returns the fixed path
 * "contacts" whatever the fields hold, so none of them is in the path.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ContactParam extends RequestParam {

//    班级通讯录
    public int page;
    public int pageSize;
    //班级id
    public int classesId;
    //名字查询搜索
    public String search;
    @Override
    public String api() {
        return "contacts";
    }
}
