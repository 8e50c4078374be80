package com.galteria.education.master.bean;

import java.io.Serializable;

/**
 * 用户基本信息实体类
 * eg:
 * userName   姓名
 * phoneNUm   手机
 * realName   真实姓名
 * sex        性别
 * email      邮箱
 * birthday   生日
 * signature  个性签名
 */
public class UpdateUserInformation implements Serializable{
    /**
     * All fields are strings; email and birthday are not format-checked here.
     */
    public String username;
    public String phoneNum;
    public String realName;
    public String sex;
    public String email;
    public String birthday;
    public String signature;

}
