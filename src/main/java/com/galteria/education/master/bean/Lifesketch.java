/*
 * Serializable entry with sender, type, title, content, class, student and school details and a
 * begin and end time; its attachments are held as LifesketchAttach records.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.List;

public class Lifesketch implements Serializable {
	public int newId;
	public int sendId;
	public String photo;
	public int newsTypeId;
	public String newsTypeName;
	public String title;
	public String content;
	public int classesId;
	public String createTime;
	public String studentName;
	public List<LifesketchAttach> attachList;

	public int schoolId;

	public String classesName;
	public String beginTime;
	public String endTime;
	public int studentId;
}
