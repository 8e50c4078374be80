/*
 * Holds the endpoint path and the content, title and class id of a daily-homework publish request.
 */
package com.galteria.education.master.ui.classes.dailywork.request;

import com.galteria.education.master.utils.net.RequestParam;

public class PublishDailyworkParam extends RequestParam {
    @Override
    public String api() {
        return "news/release/dailywork";
    }

    public String content;
    public String title;
    public int classesId;
}
