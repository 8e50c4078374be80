/*
 * Read-only score row, Serializable so it can go into an Intent or Bundle; rank and score are
 * Strings, so any numeric use needs parsing.
 */
package com.galteria.education.master.model;

import java.io.Serializable;

/**
 * 成绩
 */
public class Score implements Serializable {
	private String scoreId;
	private String termName;
	private String subjectName;
	private String studentName;
	private String rank;
	private String score;

	public String getScoreId() {
		return scoreId;
	}

	public String getTermName() {
		return termName;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getRank() {
		return rank;
	}

	public String getScore() {
		return score;
	}
}
