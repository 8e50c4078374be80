/*
 * Adapts the HTTP listener's raw callbacks. Errors are reduced to their message for
 * onErrorResponse. Response strings are logged, then parsed with JsonUtil into a ResponseProtocol
 * and passed to the onResponse overload that takes it.
 */
package com.galteria.education.master.utils.net;

import android.util.Log;

import com.galteria.education.master.utils.JsonUtil;

import okhttp3.Call;

/***
 * 请求回应监听类,此类继承于{@link com.galteria.education.master.utils.net.http.ResponseListener}
 */
public abstract class ResponseListener extends
        com.galteria.education.master.utils.net.http.ResponseListener {



    @Override
    public void onError(Call call, Exception e) {
        onErrorResponse(e.getMessage());
    }

    @Override
    public void onResponse(String response) {
        Log.e("onResponse: ",response );
        ResponseProtocol responseProtocol = JsonUtil.parseObject(response, ResponseProtocol.class);
        onResponse(responseProtocol);
    }
}
