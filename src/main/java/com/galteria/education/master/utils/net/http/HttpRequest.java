/*
 * Sends form POST requests through OkHttpUtils, each built from an IRequestParam. NetTool turns
 * the param into a URL and a RequestProtocol, and the protocol is serialized to JSON and sent as
 * the single form field "params". The public async overloads pass into two private posts. These
 * strip the data wrapper, add token and signCode headers read from ShareData, tag the call so it
 * can be cancelled, and hand the result to a ResponseListener; one of them also attaches files.
 * postSync blocks on the calling thread and parses the body into a class the caller chooses.
 */
package com.galteria.education.master.utils.net.http;

import com.galteria.education.master.utils.JsonUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Response;

public class HttpRequest {

	/**
	 * Used when a caller gives no tag; cancelAll(TAG_DEFAULT) cancels every request sent with it.
	 */
	public static final String TAG_DEFAULT = "http_tag";

	public static void post(IRequestParam param, ResponseListener callback) {
		String url = NetTool.getRequestUrl(param);
		RequestProtocol protocol = NetTool.buildRequestProtocol(param);
		post(url, protocol, callback, TAG_DEFAULT);
	}

	/**
	 * post提交请求
	 * 
	 * @param param
	 *            请求参数
	 * @param callback
	 *            回调接口
	 * @param TAG
	 *            回调标签
	 * */
	public static void post(IRequestParam param, ResponseListener callback, String TAG) {
		String url = NetTool.getRequestUrl(param);
		RequestProtocol protocol = NetTool.buildRequestProtocol(param);
		post(url, protocol, callback, TAG);
	}

	public static void post(IRequestParam param, ResponseListener callback, List<File> fileList, String TAG) {
		String url = NetTool.getRequestUrl(param);
		RequestProtocol protocol = NetTool.buildRequestProtocol(param);
		post(url, protocol, fileList, callback, TAG);
	}

	/**
	 * Blocks until the reply arrives; if the post failed, the null result is still passed to
	 * NetTool.getResponseProtocol.
	 */
	public static <T extends ResponseProtocol> T postSync(IRequestParam param, Class<T> clazz) {
		String url = NetTool.getRequestUrl(param);
		RequestProtocol protocol = NetTool.buildRequestProtocol(param);
		String result = postSync(url, protocol);
		return (T) NetTool.getResponseProtocol(result, clazz);
	}

	/**
	 * Sends the whole serialized protocol, wrapper included, and adds no token headers, unlike the
	 * async posts. Returns null when the request throws IOException.
	 */
	private static String postSync(String url, RequestProtocol protocol) {
		try {
			Response call = OkHttpUtils.post().url(url).addParams("params", JsonUtil.toJson(protocol)).tag(TAG_DEFAULT)
					.build().execute();
			return call.body().string();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void post(String url, RequestProtocol protocol, ResponseListener callback, String TAG) {
		// The trim below assumes the JSON starts with exactly the 8 characters {"data": and ends
		// with }. For example, {"data":{"page":1}} becomes {"page":1}.
		String params = JsonUtil.toJson(protocol);
		// 去掉外层的 {"data": 包装,只提交参数对象
		params = params.substring(8, params.length() - 1);
		OkHttpUtils.post().url(url).addParams("params", params).tag(TAG).addHeader("token", ShareData.getToken())// 请求token
				.addHeader("signCode", ShareData.getSigncode()).build().execute(callback);

	}

	private static void post(String url, RequestProtocol protocol, List<File> fileList, ResponseListener callback,
			String TAG) {
		String params = JsonUtil.toJson(protocol);
		// Same 8-character wrapper trim as the form-only post.
		params = params.substring(8, params.length() - 1);
		PostFormBuilder fileBuilder = OkHttpUtils.post().url(url).addParams("params", params).tag(TAG);
		// A null or empty list still sends the form, just without file parts.
		if (null != fileList && fileList.size() > 0) {
			for (File file : fileList) {
				// Each file goes under the same field name "files" and keeps its own file name.
				fileBuilder.addFile("files", file.getName(), file);
			}
		}
		fileBuilder.addHeader("token", ShareData.getToken()).addHeader("signCode", ShareData.getSigncode())
				.addHeader("Content-Type", ".dtd").build().execute(callback);
	}

	/**
	 * Cancels every pending call that was sent with the given tag.
	 */
	public static void cancelAll(String tag) {
		OkHttpUtils.getInstance().cancelTag(tag);
	}

}
