/*
 * Plain serializable record of one user's profile: birthday, id, signature, sex, photo, contact
 * details, age and names, held in public fields that callers read and write directly.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class UserInformation implements Serializable {
    public String birthday;
    public int uid;
    public String signature;
    public String sex;
    public String photo;
    public String email;
    public String phoneNum;
    public String signCode;
    public int age;
    public String realname;
    public String username;

    @Override
    public String toString() {
        // Builds a one-line dump with each field as name=value. String fields are wrapped in
        // single quotes and ints are not, so a null string prints as 'null' while uid and age
        // print as bare numbers.
        return "UserInformation{" +
                "birthday='" + birthday + '\'' +
                ", uid=" + uid +
                ", signature='" + signature + '\'' +
                ", sex='" + sex + '\'' +
                ", photo='" + photo + '\'' +
                ", email='" + email + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", signCode='" + signCode + '\'' +
                ", age=" + age +
                ", realname='" + realname + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
