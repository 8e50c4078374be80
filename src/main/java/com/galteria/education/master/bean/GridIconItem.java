/*
 * Pairs a label with an int resource id and a Class; the constructor sets all three.
 */
package com.galteria.education.master.bean;

public class GridIconItem {

	public String mName;
	public int mResId;
	public Class mClass;

	public GridIconItem(String name, int resId, Class cls) {
		mName = name;
		mResId = resId;
		mClass = cls;
	}
}
