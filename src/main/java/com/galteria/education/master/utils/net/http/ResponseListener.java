package com.galteria.education.master.utils.net.http;

import com.galteria.education.master.utils.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Bridges the okhttp string callback to IResponseListener.
 */
public abstract class ResponseListener extends StringCallback implements IResponseListener {

	@Override
	public void onError(Call call, Exception e) {
        // Only the exception message is passed on, and it may be null.
        onErrorResponse(e.getMessage());
	}

	@Override
	public void onResponse(String str) {
        // The body must be a JSON object with code, data and message fields. It is read into the
        // concrete protocol class, as this ResponseProtocol is abstract.
        ResponseProtocol response = JsonUtil.parseObject(str,
                com.galteria.education.master.utils.net.ResponseProtocol.class);
        onResponse(response);
	}
}
