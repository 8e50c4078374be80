package com.galteria.education.master.bean;

import java.io.Serializable;

public class TeacherInfo implements Serializable{
	/**
	 * Pairs a Teacher with a token; toString embeds the Teacher's own toString.
	 */
	public Teacher teacher;
	public String token;

	@Override
	public String toString() {
		return "TeacherInfo{" +
				"teacher=" + teacher +
				", token='" + token + '\'' +
				'}';
	}
}
