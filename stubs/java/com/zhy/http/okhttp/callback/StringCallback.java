/*
 * Stand-in for StringCallback of the okhttputils library (com.zhy.http.okhttp, 2.x API), which is
 * not served. This project's own small replacement. Every method is called on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /** Transport error or an answer outside 2xx. */
    public abstract void onError(Call call, Exception e);

    /** The body of a 2xx answer. */
    public abstract void onResponse(String response);

    /** Share of a multipart upload sent so far, 0..1. */
    public void inProgress(float progress) {
    }
}
