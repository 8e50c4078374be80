/*
 * Serializable bean holding one teacher account's profile as public fields, so it can be passed
 * whole; SearchPresenter fills a list of these from the model and reads realname for its picker
 * labels.
 */
package com.galteria.education.master.ui.microcourse.bean;

import java.io.Serializable;

public class Teacher implements Serializable {

    public int userId;
    public String userName;
    public String password;
    public String realname;
    public String sex;
    public String mobile;
    public String email;
    public String birthday;
    public int state;
    public String lastTime;
    public String lastIp;
    public String signature;
    public int schoolId;
    public String schoolName;
    public String userPhoto;
    public String ctime;
    public int userTypeId;
    public int signCode;
    public String userTypeName;
}
