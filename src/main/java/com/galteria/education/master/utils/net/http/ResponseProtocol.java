/*
 * Base type for parsed server replies. It holds the result code, the payload kept as a raw JSON
 * string, and the server's message. The payload is decoded only when a caller asks for one object
 * or a list, and each subclass decides what counts as success.
 */
package com.galteria.education.master.utils.net.http;

import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;
import com.galteria.education.master.utils.JsonUtil;
import com.galteria.education.master.utils.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class ResponseProtocol<P> implements Serializable {
	@JSONField(name = "code")
	public int code;

	@JSONField(name = "data")
	public String data;

	@JSONField(name = "message")
	public String msg;


	public <T> T getObject(Class<T> clazz){
	    return JsonUtil.parseObject(data, clazz);
    }

	/**
	 * A null or empty data string yields a new empty list rather than a parsed result.
	 */
	public <T> List<T> getArray(Class<T> clazz) {
		 List<T> tList;
    	if(StrUtil.isEmpty(data)){
    		Log.e("ramon","1");
    		tList = new ArrayList<>();
    	}else {
    		Log.e("ramon","2");
    		tList= JsonUtil.parseArray(data,clazz);
    	}
		return tList;
	}

	public abstract boolean isSuccess();
	//根据Code获得消息
	public String getMsg(ResponseProtocol response) {
		return CallbackMessage.getMessage(response.code);
	}
}
