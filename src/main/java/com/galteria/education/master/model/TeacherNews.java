/*
 * Adds a type id and a release time to News, both Strings, and stays Serializable through it.
 */
package com.galteria.education.master.model;

/**
 * 教师通知（收件箱/发件箱列表的一行）
 */
public class TeacherNews extends News {
	private String typeId;
	private String releaseTime;

	public String getTypeId() {
		return typeId;
	}

	public String getReleaseTime() {
		return releaseTime;
	}
}
