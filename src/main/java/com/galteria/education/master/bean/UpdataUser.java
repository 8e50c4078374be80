/*
 * Serializable user record with profile strings, ids, a state and an int signCode. Its student,
 * class, role menu and group lists are raw Lists with no declared element type.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.List;

public class UpdataUser implements Serializable {
	public String lastIp;
	public String schoolName;
	public String userTypeName;
	public int userId;
	public String userName;
	public String signature;
	public String email;
	public String realname;
	public String sex;
	public String birthday;
	public String mobile;
	public String userPhoto;
	public String lastTime;
	public int state;
	public int schoolId;
	public int signCode;

	public List studentList;
	public List classesList;
	public List roleMenuList;
	public List groupList;

}
