package com.galteria.education.master.utils.net;

import java.util.List;

/***
 * 自定义回调接口(用于封装数据，具体可参考Callback抽象类)
 *
 * @param <Result>
 */
public interface ICallback<Result> {

	Class<Result> getClazz();

	/***
	 * 成功时返回的数据
	 *
	 * @param result
	 */
	void onSuccess(Result result);

	/***
	 * 用于返回集合类型的数据
	 *
	 * @param results
	 */
	void onSuccess(List<Result> results);

	/***
	 * 下载进度信息
	 *
	 * @param progress
	 *            进度
	 */
	void onProgress(int progress);

	/***
	 * 当前网络请求与接收发生服务业错误
	 * 
	 * @param code
	 *            错误码
	 * @param msg
	 *            详细信息
	 */
	void onServerError(int code, String msg);

	/**
	 * 网络请求与接收发生错误或异常
	 * 
	 * @param msg
	 */
	void onHttpError(String msg);
}
