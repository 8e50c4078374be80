/*
 * Contract for cancelling outstanding requests, either by a given tag or all at once.
 */
package com.galteria.education.master.utils.mvp;

public interface IModel {

    /**
     * 取消请求
     *
     * @param tag
     */
    public void cancelRequest(Object tag);

    /**
     * 取消所有请求
     */
    public void cancelAllRequest();
}
