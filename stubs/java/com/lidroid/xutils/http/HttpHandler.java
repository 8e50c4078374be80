/*
 * Stand-in for HttpHandler of xUtils 2 (com.lidroid.xutils), which is not served. This project's own
 * small replacement: the handle of a download by HttpUtils; cancel() stops it, and no callback
 * runs after that.
 */
package com.lidroid.xutils.http;

import okhttp3.Call;

public class HttpHandler<T> {

    private final Call call;
    private volatile boolean cancelled;

    public HttpHandler(Call call) {
        this.call = call;
    }

    public void cancel() {
        cancelled = true;
        call.cancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
