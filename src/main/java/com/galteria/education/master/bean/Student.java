/*
 * Serializable student record with entry and leaving times, class id and name, student number,
 * birthday, address, name, sex, id, mobile, school id and photo.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class Student implements Serializable {
    public String entryTime;
    public String leaveTime;
    public int classesId;
    public String studentNo;
    public String birthday;
    public String address;
    public String studentName;
    public String sex;
    public int studentId;
    public String mobile;
    public String className;
    /**
     * A String here, while StudentJc and User keep schoolId as an int.
     */
    public String schoolId;
    public String photo;

    /**
     * Prints the fields in a different order from their declarations, starting with studentId and
     * classesId. Strings are quoted and ints are printed bare.
     */
    @Override
    public String toString() {
        return "Student{" +
                "studentId=" + studentId +
                ", classesId=" + classesId +
                ", studentName='" + studentName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", photo='" + photo + '\'' +
                ", sex='" + sex + '\'' +
                ", studentNo='" + studentNo + '\'' +
                ", entryTime='" + entryTime + '\'' +
                ", leaveTime='" + leaveTime + '\'' +
                ", address='" + address + '\'' +
                ", mobile='" + mobile + '\'' +
                ", className='" + className + '\'' +
                ", schoolId='" + schoolId + '\'' +
                '}';
    }
}
