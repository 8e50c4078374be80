/*
 * Carries the page, page size and start date for the request whose api() path is food/list.
 */
package com.galteria.education.master.ui.school.schoolfood.request;

import com.galteria.education.master.utils.net.RequestParam;

public class FoodParam extends RequestParam {
    public int pagSize;
    public String startdate;
    public int page;

    @Override
    public String api() {
        return "food/list";
    }
}
