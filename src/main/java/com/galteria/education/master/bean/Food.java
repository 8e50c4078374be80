/*
 * Serializable food entry with an id, detail text, date, weekday, school id and school name, plus
 * a list of strings.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.List;

public class Food implements Serializable {
	public int foodId;
	public String foodDetail;
	public String foodDate;
	public String weekday;
	public int schoolId;
	public List<String> list;
	public String schoolName;
}
