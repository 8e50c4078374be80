/*
 * Pairs a value kept as a String with the name a spinner shows; the int constructor converts
 * through String.valueOf, so 3 and "3" give equal values.
 */
package com.galteria.education.master.model;

/**
 * 下拉框选项：值和显示名称。The ArrayAdapter shows toString(), which is the name.
 */
public class SpinnerItem {
	private String value;
	private String name;

	public SpinnerItem(int value, String name) {
		this(String.valueOf(value), name);
	}

	public SpinnerItem(String value, String name) {
		this.value = value;
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name;
	}
}
