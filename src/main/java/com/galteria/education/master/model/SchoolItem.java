/*
 * Set once by its constructor; with no getters, its icon, label and Activity class can't be read
 * back.
 */
package com.galteria.education.master.model;

/**
 * 学校宫格菜单项：图标、名称、点击后打开的Activity
 */
public class SchoolItem {
	private int resId;
	private String name;
	private Class activity;

	public SchoolItem(int resId, String name, Class activity) {
		this.resId = resId;
		this.name = name;
		this.activity = activity;
	}
}
