/*
 * Wraps a request param under the JSON key "data", which the async posts in HttpRequest later
 * strip off.
 */
package com.galteria.education.master.utils.net.http;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RequestProtocol implements Serializable {

	@JSONField(name = "data")
	public IRequestParam data;

	public void initParams(IRequestParam params) {
		data = params;
	}
}
