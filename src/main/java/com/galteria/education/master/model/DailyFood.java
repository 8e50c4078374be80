/*
 * Daily menu entry for a school, with a date, id, detail text, school id and weekday, all held as
 * strings. Extending BaseModel lets its fields be stored in and restored from SharedPreferences by
 * reflection, and Serializable lets it be passed whole.
 */
package com.galteria.education.master.model;

import java.io.Serializable;

public class DailyFood extends BaseModel implements Serializable {

    /**
     * foodDate : 2016-09-06
     * foodId : 1
     * foodDetail : 午餐：猪肉大葱 晚餐：面条
     * schoolId : 2
     * weekDay : 星期二
     */

    private String foodDate;
    /**
     * Because every field here is a String, BaseModel handles each one and restores it only when
     * its key is present.
     */
    private String foodId;
    private String foodDetail;
    private String schoolId;
    private String weekDay;

    public String getFoodDate() {
        return foodDate;
    }

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public void setFoodDate(String foodDate) {
        this.foodDate = foodDate;
    }

    public String getFoodDetail() {
        return foodDetail;
    }

    public void setFoodDetail(String foodDetail) {
        this.foodDetail = foodDetail;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
