/*
 * Serializable class record with the same four fields as Classes; User.classesList holds these.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class ClassesJc implements Serializable {
	public int classesId;
	public String classesName;
	public String classesCode;
	public int schoolId;
}
