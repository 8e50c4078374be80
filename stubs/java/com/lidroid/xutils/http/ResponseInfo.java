/*
 * Stand-in for ResponseInfo of xUtils 2 (com.lidroid.xutils), which is not served. This project's
 * own small replacement.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
