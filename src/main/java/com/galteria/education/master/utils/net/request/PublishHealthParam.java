/*
 * Carries a student id and text fields for temperature, mood, excretion, drinking, lunch and a
 * description; api() returns the fixed path "health/release", and the int studentId defaults to 0
 * when unset.
 */
package com.galteria.education.master.utils.net.request;

import com.galteria.education.master.utils.net.RequestParam;

public class PublishHealthParam extends RequestParam {
    //学生id
    public int studentId;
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
        return "health/release";
    }
}
