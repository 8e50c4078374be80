/*
 * Read-only afternoon lesson with section and subject name as Strings, Serializable like its
 * morning counterpart Shangwu.
 */
package com.galteria.education.master.model;

import java.io.Serializable;

/**
 * 下午的一节课
 */
public class Xiawu implements Serializable {
	private String section;
	private String subjectName;

	public String getSection() {
		return section;
	}

	public String getSubjectName() {
		return subjectName;
	}
}
