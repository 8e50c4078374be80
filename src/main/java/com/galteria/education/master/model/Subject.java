/*
 * Read-only subject entry holding an id and a name, both as Strings.
 */
package com.galteria.education.master.model;

/**
 * 科目
 */
public class Subject {
	private String subjectId;
	private String subjectName;

	public String getSubjectId() {
		return subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}
}
