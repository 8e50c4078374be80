/*
 * Serializable student profile with the same fields as Student, plus a parent string and a list of
 * Parent objects that each hold a real name and a mobile number. Parent is an inner non-static
 * class, so every Parent needs an enclosing StudentInfoBean.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.List;

public class StudentInfoBean implements Serializable {
    public int studentId;
    public int classesId;
    public String studentName;
    public String entryTime;
    public String leaveTime;
    public String birthday;
    public String photo;
    public String sex;
    public String studentNo;

    public String address;
    public String mobile;
    public String className;
    public String schoolId;

    /**
     * A single string kept separately from parentList; nothing in this class links the two.
     */
    public String parent;
    public List<Parent> parentList;

    /**
     * Ends with the parent string but leaves parentList out, so listed parents never appear in
     * this output.
     */
    @Override
    public String toString() {
        return "StudentInfoBean{" +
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
                ", parent='" +parent + '\'' +
                '}';
    }

    public class Parent implements Serializable {
        public String realname;
        public String mobile;

        @Override
        public String toString() {
            // Joins labels and values with no separators, so realname x and mobile 1 give Parent
            // realnaemxmobile1.
            return "Parent realnaem"+realname+"mobile"+mobile;
        }
    }
}
