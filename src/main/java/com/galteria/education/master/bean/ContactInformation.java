/*
 * Serializable contact record keyed by an int userId, with strings for the real name, user name,
 * photo, mobile number and email address.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

/**
 * 联系人信息实体类
 */

public class ContactInformation implements Serializable{

    public int userId;
    public String realName;
    public String userName;      //用户名
    public String userPhoto;     //头像
    public String mobile;        //手机号码
    public String email;         //邮箱
}
