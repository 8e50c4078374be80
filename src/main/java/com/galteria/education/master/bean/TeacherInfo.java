package com.galteria.education.master.bean;

import com.galteria.education.master.model.WorkTerm;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherInfo implements Serializable{
	/**
	 * Pairs a Teacher with a token; toString embeds the Teacher's own toString.
	 */
	public Teacher teacher;
	public String token;
	/** The school's terms, kept in BaseApplication.workTermList at login (the score screens pick from them). */
	public ArrayList<WorkTerm> workTermList;

	@Override
	public String toString() {
		return "TeacherInfo{" +
				"teacher=" + teacher +
				", token='" + token + '\'' +
				'}';
	}
}
