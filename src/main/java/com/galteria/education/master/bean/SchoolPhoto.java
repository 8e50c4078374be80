/*
 * Serializable album summary with the owner's id and name, a description, album and parent ids,
 * school name, first picture, picture count and creation time.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class SchoolPhoto implements Serializable {

	public int userId;
	public String userName;
	public String albumDesc;
	public int albumId;
	public int parentId;
	public String schoolName;
	public String firstPic;
	public int picCount;
	public String creTime;
}
