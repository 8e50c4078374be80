/*
 * Serializable data for one week: a number, a date string and its lessons.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.List;

public class Week implements Serializable{
	public int week;
	public String date;
	public List<Lesson> lessonList;

	public Week() {
	}
}
