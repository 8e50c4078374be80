package com.galteria.education.master.model;

/**
 * 班级。classesId is a String here, while bean.Classes holds it as an int.
 */
public class Classes {
	private String classesId;
	private String classesName;

	public String getClassesId() {
		return classesId;
	}

	public String getClassesName() {
		return classesName;
	}
}
