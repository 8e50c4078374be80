/*
 * Read-only morning check record for one student, kept as six Strings with getters only.
 */
package com.galteria.education.master.model;

/**
 * 晨检记录。watch, hygiene and wzyk are "0" or empty when nothing was found.
 */
public class Medical {
	private String studentName;
	private String time;
	/**
	 * Kept as text, so no range or unit is checked here.
	 */
	private String temperature;
	private String watch;
	private String hygiene;
	private String wzyk;

	public String getStudentName() {
		return studentName;
	}

	public String getTime() {
		return time;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getWatch() {
		return watch;
	}

	public String getHygiene() {
		return hygiene;
	}

	public String getWzyk() {
		return wzyk;
	}
}
