/*
 * Turns a server reply object into a Result: the "data" text is parsed with Gson into the given
 * list type, and the "message" and "isSuccess" fields are copied over; any failure marks the
 * Result unsuccessful.
 */
package com.galteria.education.master.utils;

import com.google.gson.Gson;
import com.galteria.education.master.model.Result;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebserviceTools {

	/**
	 * 解析返回的数据集合
	 * 
	 * @param ja
	 * @param type
	 * @param isSingle
	 * @return
	 */
	public static <T> Result<T> getBeanList(JSONObject ja, Type type ,boolean isSingle) {
		ArrayList<T> list = new ArrayList<T>();
		Result<T> result = new Result<T>();
		try {
			Gson gson = new Gson();
			JSONObject jsonString = ja;
			if(isSingle){
				// isSingle wraps one object as a one-element array, so data {"id":1} becomes
				// [{"id":1}] and the same list type works either way.
				list = gson.fromJson("["+jsonString.getString("data")+"]", type);
			}else{
				list = gson.fromJson(jsonString.getString("data"), type);
			}
			result.setData(list);
			result.setMessage(jsonString.getString("message"));
			result.setSuccess(jsonString.getBoolean("isSuccess"));
		} catch (Exception e) {
			// If data was already set, a later failure on message or isSuccess keeps that data but
			// still marks the result unsuccessful.
			e.printStackTrace();
			result.setSuccess(false);
		}
		return result;
	}

	/**
	 * 解析返回的数据集合
	 * 
	 * @param ja
	 * @param type
	 * @return
	 */
	public static <T> Result<T> getDictList(JSONArray ja, Type type,
			String dictTypeName) {
		ArrayList<T> list = new ArrayList<T>();
		Result<T> result = new Result<T>();
		try {

			Gson gson = new Gson();
				// Only the first array element is read, and the list is taken from the
				// dictTypeName key inside its "data" object.
				JSONObject jsonString = ja.getJSONObject(0);
				list = gson.fromJson(jsonString.getJSONObject("data")
						.getString(dictTypeName), type);
				result.setData(list);
				result.setMessage(jsonString.getString("message"));
				result.setSuccess(jsonString.getBoolean("isSuccess"));
		} catch (Exception e) {
			e.printStackTrace();
			result.setSuccess(false);
		}
		return result;
	}
}
