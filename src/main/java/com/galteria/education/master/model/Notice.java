/*
 * Extends BaseModel with two strings naming the receiving classes and school, set through the
 * constructor or the setters.
 */
package com.galteria.education.master.model;

public class Notice extends BaseModel {
	private String receiveClasses;
	private String receiveSchool;
	public String getReceiveClasses() {
		return receiveClasses;
	}
	/**
	 * This is the only constructor, so every Notice is created with both values given explicitly,
	 * null included.
	 */
	public Notice(String receiveClasses,String receiveSchool){
		this.receiveClasses=receiveClasses;
		this.receiveSchool=receiveSchool;
	}	
	public void setReceiveClasses(String receiveClasses) {
		this.receiveClasses = receiveClasses;
	}
	public String getReceiveSchool() {
		return receiveSchool;
	}
	public void setReceiveSchool(String receiveSchool) {
		this.receiveSchool = receiveSchool;
	}
	
	
}
