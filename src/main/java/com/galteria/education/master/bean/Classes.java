/*
 * Serializable class record with an int id, a name, a code and the int schoolId it belongs to.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class Classes implements Serializable {
	public int classesId;
	public String classesName;
	public String classesCode;
	public int schoolId;
}
