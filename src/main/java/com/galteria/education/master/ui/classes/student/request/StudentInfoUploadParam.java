/*
 * Request body that saves a student's edited details to student/modify. Each field is copied from
 * a StudentInfoBean when the request is built, so later changes to the bean do not reach it.
 */
package com.galteria.education.master.ui.classes.student.request;

import com.galteria.education.master.bean.StudentInfoBean;
import com.galteria.education.master.utils.net.RequestParam;

public class StudentInfoUploadParam extends RequestParam{

    public String studentName;
    /*生日*/
    public String birthday;
    /*性别*/
    public String sex;
    /*地址*/
    public String address;

    public String studentNo;

    public String entryTime;

    public String leaveTime;

    public int studentId;

    public int classesid;

    public String mobile;

    public String parent;
    /**
     * Copies the bean field by field, so the bean must not be null.
     */
    public StudentInfoUploadParam(StudentInfoBean bean) {

        this.studentId = bean.studentId;
        this.studentName = bean.studentName;
        // Concatenating with an empty string turns the bean's value into text, e.g. 1 becomes "1".
        this.sex = "" + bean.sex;
        this.birthday = bean.birthday;
        this.studentNo = bean.studentNo;
        this.address = bean.address;
        this.entryTime = bean.entryTime;
        this.leaveTime = bean.leaveTime;
        // The bean's classesId is stored under the lower-case classesid field.
        this.classesid = bean.classesId;
        this.mobile = bean.mobile;
        this.parent = bean.parent;
    }

    @Override
    public String api() {
        return "student/modify";
    }

    @Override
    public String toString() {
        // Debug text only; mobile and parent are not included in it.
        return "StudentInfoUploadParam{" +
                "studentName='" + studentName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", sex='" + sex + '\'' +
                ", address='" + address + '\'' +
                ", studentNo='" + studentNo + '\'' +
                ", entryTime='" + entryTime + '\'' +
                ", leaveTime='" + leaveTime + '\'' +
                ", studentId=" + studentId +
                ", classesid=" + classesid +
                '}';
    }
}
