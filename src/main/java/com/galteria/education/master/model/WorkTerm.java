/*
 * Term holding a String id and name, each with a getter and a setter.
 */
package com.galteria.education.master.model;

/**
 * 学期
 */
public class WorkTerm {
	private String termId;
	private String termName;

	public String getTermId() {
		return termId;
	}

	public String getTermName() {
		return termName;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public void setTermName(String termName) {
		this.termName = termName;
	}
}
