/*
 * Stand-in for HttpException of xUtils 2 (com.lidroid.xutils), which is not served. This
 * project's own small replacement.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
