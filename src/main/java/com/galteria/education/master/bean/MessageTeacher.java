/*
 * Serializable teacher contact with real name, id, user name and cellphone.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class MessageTeacher implements Serializable{
	public String realName;
	public int teacherId;
	public String userName;
	public String cellphone;
}
