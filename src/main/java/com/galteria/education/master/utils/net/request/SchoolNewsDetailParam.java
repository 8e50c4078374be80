/*
 * Takes the id in its only constructor, so every instance is built with an id, which api() then
 * appends to the path.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class SchoolNewsDetailParam extends RequestParam {

    public String id;

    public SchoolNewsDetailParam(String id){
        this.id = id;
    }
    @Override
    public String api() {
        // Java string concatenation turns a null id into "notice/detail/null".
        return "notice/detail/" + id;
    }
}
