/*
 * Logged-in user record, extending BaseModel, with identity, credentials, type and school, plus
 * lists of children, classes, groups and permissions. Only userName and password have setters; the
 * getters hand back the list fields themselves, so a change made through a returned list changes
 * this object.
 */
package com.galteria.education.master.model;

import java.util.List;

/**
 * 系统用户（校长、家长、教师、管理员）
 * userTypeId : 1 校长, 2 家长, 3 教师, 4 管理员 (Session.USER_TYPE_*)
 */
public class SysUser extends BaseModel {

	private int userId;
	private String userName;
	private String password;
	private String realname;
	private int userTypeId;
	private int schoolId;
	/** 家长的孩子 */
	private List<Student> studentList;
	/** 教师的班级 */
	private List<Classes> classesList;
	/** 教师所在的组 */
	private List<Group> groupList;
	/** 权限 */
	private List<Jurisdiction> roleMenuList;

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRealname() {
		return realname;
	}

	public int getUserTypeId() {
		return userTypeId;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public List<Student> getStudentList() {
		return studentList;
	}

	public List<Classes> getClassesList() {
		return classesList;
	}

	public List<Group> getGroupList() {
		return groupList;
	}

	public List<Jurisdiction> getRoleMenuList() {
		return roleMenuList;
	}

	/**
	 * 教师组
	 */
	public static class Group {
		private String groupId;

		public String getGroupId() {
			return groupId;
		}
	}
}
