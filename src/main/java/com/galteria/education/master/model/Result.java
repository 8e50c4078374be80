/*
 * Generic wrapper for a service reply: a list of items of type T, a message and a success flag,
 * each set and read through accessors.
 */
package com.galteria.education.master.model;

import java.util.ArrayList;

/**
 * WebService返回结果：data数据集合，message提示信息，isSuccess是否成功
 */
public class Result<T> {
	/**
	 * Null when the data could not be parsed.
	 */
	private ArrayList<T> data;
	private String message;
	/**
	 * Stays false until setSuccess is called.
	 */
	private boolean success;

	public Result() {
	}

	public ArrayList<T> getData() {
		return data;
	}

	public void setData(ArrayList<T> data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
