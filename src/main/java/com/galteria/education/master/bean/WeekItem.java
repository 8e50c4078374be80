/*
 * Serializable data for a class: its id, name and list of weeks.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.List;

public class WeekItem implements Serializable{
    public int classesId;
	public String classesName;
	public List<Week> weeks;

	public WeekItem() {
	}
}
