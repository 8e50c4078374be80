/*
 * Read-only morning lesson holding section and subject name as Strings, Serializable so it can go
 * into an Intent.
 */
package com.galteria.education.master.model;

import java.io.Serializable;

/**
 * 上午的一节课
 */
public class Shangwu implements Serializable {
	private String section;
	private String subjectName;

	public String getSection() {
		return section;
	}

	public String getSubjectName() {
		return subjectName;
	}
}
