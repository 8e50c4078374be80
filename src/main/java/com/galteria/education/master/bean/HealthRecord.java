/*
 * Serializable health record for one student. Readings such as emotion, excretion, food, drink,
 * hygiene and temperature are stored as strings, together with a time, a photo, a description, and
 * the student, class and school ids and names.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class HealthRecord implements Serializable {
    public String emotion;
    public String watch;
    public String excrete;
    public String foodRice;
    public String drink;
    public String time;
    public String hygiene;
    public int classesId;
    public int studentId;
    public int id;
    public String photo;
    public String temperature;
    public String studentNo;
    public String classesName;
    public String studentName;
    public String description;
    public int schoolId;

    public String schoolName;

    public String wzyk;
}
