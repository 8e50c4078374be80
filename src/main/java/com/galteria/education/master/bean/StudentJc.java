/*
 * Serializable student record used for the elements of User.studentList. It holds entry time,
 * class id and name, student number, birthday, address, name, sex, id and an int schoolId.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class StudentJc implements Serializable {
	public String entryTime;
	public int classesId;
	public String studentNo;
	public String birthday;
	public String address;
	public String studentName;
	public String sex;
	public int studentId;
	public int schoolId;
	public String className;
}
