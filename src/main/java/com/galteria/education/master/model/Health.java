/*
 * Read-only holder for one student's check-up: seven String fields with getters and no setters, so
 * nothing here checks or converts units.
 */
package com.galteria.education.master.model;

/**
 * 体检记录。All values are Strings because they go straight to TextView.setText.
 */
public class Health {
	private String studentName;
	private String date;
	private String height;
	private String weight;
	private String headSize;
	private String bustSize;
	private String bodyState;

	public String getStudentName() {
		return studentName;
	}

	public String getDate() {
		return date;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getHeadSize() {
		return headSize;
	}

	public String getBustSize() {
		return bustSize;
	}

	public String getBodyState() {
		return bodyState;
	}
}
