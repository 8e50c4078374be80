/*
 * Serializable user profile as the server sends it. It holds ids, user type and school, login
 * name, signature, password, real name, personal details, last login time and IP, state, email,
 * creation time, school and type names, and signCode. The classes, groups and menu lists stay
 * untyped fastjson JSONArray values instead of bean lists.
 */
package com.galteria.education.master.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class Teacher implements Serializable {
	public int userId;
	public int userTypeId;
	public int schoolId;
	public String userName;
	public String signature;
	public String password;
	public String realname;
	public String sex;
	public String birthday;
	public String mobile;
	public String userPhoto;
	public String lastTime;
	public String lastIp;
	public int state;
	public String email;
	public String ctime;
	public String schoolName;
	public String userTypeName;
	/**
	 * A String here, while User keeps signCode as a long and UpdataUser keeps it as an int.
	 */
	public String signCode;
	/**
	 * The classes, teacher groups and menu rights the server sends with the user; they fill
	 * Session's user at login.
	 */
	public JSONArray classesList;
	public JSONArray groupList;
	public JSONArray roleMenuList;

	/**
	 * Prints every scalar field but none of the three JSONArray lists.
	 */
	@Override
	public String toString() {
		return "Teacher{" +
				"userId=" + userId +
				", userTypeId=" + userTypeId +
				", schoolId=" + schoolId +
				", userName='" + userName + '\'' +
				", signature='" + signature + '\'' +
				", password='" + password + '\'' +
				", realname='" + realname + '\'' +
				", sex='" + sex + '\'' +
				", birthday='" + birthday + '\'' +
				", mobile='" + mobile + '\'' +
				", userPhoto='" + userPhoto + '\'' +
				", lastTime='" + lastTime + '\'' +
				", lastIp='" + lastIp + '\'' +
				", state=" + state +
				", email='" + email + '\'' +
				", ctime='" + ctime + '\'' +
				", schoolName='" + schoolName + '\'' +
				", userTypeName='" + userTypeName + '\'' +
				", signCode='" + signCode + '\'' +
				'}';
	}
}
