package com.galteria.education.master.model;

/**
 * 学生。The ids are Strings here, while bean.Student holds them as ints.
 */
public class Student {
	private String studentId;
	private String studentName;
	private String studentNo;
	private String classesId;
	private String schoolId;

	public String getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getStudentNo() {
		return studentNo;
	}

	public String getClassesId() {
		return classesId;
	}

	public String getSchoolId() {
		return schoolId;
	}
}
