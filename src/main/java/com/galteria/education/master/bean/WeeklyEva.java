package com.galteria.education.master.bean;

import java.io.Serializable;

/**
 * Public-field holder. The key list above gives the meaning of most fields.
 */
public class WeeklyEva implements Serializable {

	/**
	 * classesId : 传入班级Id
	 * sendId : 校长Id
	 * schoolId : 学校Id
	 * newClassId : 班级Id
	 * newsId : 本周评价新闻ID
	 * studentName : 学生名称
	 * studentId : 学生ID
	 * content : 内容
	 * photo : 图片
	 * classesName : 班级名称
	 * flag :
	 * createTime : 创建时间
	 * newsTypeId:新闻类型ID
	 * newsTypeName:新闻类型名称
	 * title 新闻标题
     */

	public int classesId;
	public int sendId;
	public int schoolId;
	/**
	 * This is a String, while classesId above is an int.
	 */
	public String newClassId;
	public int newsId;
	public String studentName;
	public int studentId;
	public String content;
	public String photo;
	public String classesName;
	public int flag;
	public String createTime;
	public int newsTypeId;
	public String newsTypeName;
	/**
	 * This field has no entry in the key list above.
	 */
	public String sendName;
	public String title;
}
