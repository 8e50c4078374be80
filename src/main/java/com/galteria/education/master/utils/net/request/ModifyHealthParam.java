/*
 * Carries a health record id plus the same text fields as the publish request; api() returns the
 * fixed path "health/update", so hid travels as a field, unlike the delete request, which puts it
 * in the path.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class ModifyHealthParam extends RequestParam {
    //健康记录id
    public int hid;
    //体温
    public String temperature;
    //心情
    public String emotion;
    //排泄情况
    public String excrete;
    //饮水情况
    public String drink;
    //午餐干饭情况
    public String foodRice;
    //描述
    public String description;

    @Override
    public String api() {
        return "health/update";
    }
}
