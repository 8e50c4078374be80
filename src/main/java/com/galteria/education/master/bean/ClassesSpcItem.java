/*
 * Serializable post with creator details, text, creation time and class id; its attachments are
 * held as a list of ClassesSpaceAttach records.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.List;

public class ClassesSpcItem implements Serializable {
	public int csId;
	public String createBy;
	public String cnme;
	public String photo;
	public String createName;
	public String text;
	public String createTime;
	public String sname;
	public int classesid;
	public List<ClassesSpaceAttach> attachList;
}
