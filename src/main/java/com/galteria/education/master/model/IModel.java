package com.galteria.education.master.model;

/***
 * 所有Model类的基接口，包含ASysncTask对象提供取消数据请求接口
 */
public interface IModel {
	/**
	 * 根据Tag取消数据请求
	 *
	 * @param tag
	 */
	public void cancelRequest(Object tag);

	/**
	 * 取消所有数据请求
	 */
	public void cancelAllRequest();
}
