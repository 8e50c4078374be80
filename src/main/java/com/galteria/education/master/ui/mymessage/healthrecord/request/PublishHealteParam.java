/*
 * Carries one student's health-record fields (emotion, description, food, drink, excretion,
 * temperature) as request parameters whose api() returns the health/release path.
 */
package com.galteria.education.master.ui.mymessage.healthrecord.request;

import com.galteria.education.master.utils.net.RequestParam;

public class PublishHealteParam extends RequestParam{
    public int  studentId ;
    public String  emotion ;
    public String  description ;// 健康情况
    public String  foodRice ;// 进食内容
    public String  drink ;// 饮水
    public String  excrete ; // 大小便
    public String  temperature ;// 体温

    @Override
    public String api() {
        return "health/release";
    }
}
