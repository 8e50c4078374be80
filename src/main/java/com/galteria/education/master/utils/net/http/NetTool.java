/*
 * Shared helpers for HttpRequest: one wraps a param in a RequestProtocol and logs the URL and
 * body, one builds the URL, and one parses a reply into a class the caller chooses.
 */
package com.galteria.education.master.utils.net.http;

import com.galteria.education.master.utils.JsonUtil;
import com.galteria.education.master.utils.Logger;

/**
 * 网络工具类
 * */
public class NetTool {

	public static RequestProtocol buildRequestProtocol(IRequestParam param) {
		RequestProtocol protocol = new RequestProtocol();
		if (null != param) {
			protocol.initParams(param);
		}

		Logger.e(getRequestUrl(param));
		Logger.e(JsonUtil.toJson(protocol));

		return protocol;
	}

	public static String getRequestUrl(IRequestParam param) {
		// Plain concatenation, so any slash between the two parts must come from serverUrl or api.
		return param.serverUrl() + param.api();
	}

	public static ResponseProtocol getResponseProtocol(String result, Class<? extends ResponseProtocol> clazz) {
		return JsonUtil.parseObject(result, clazz);
	}

}
