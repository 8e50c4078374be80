/*
 * Receives either a parsed response protocol or an error message string.
 */
package com.galteria.education.master.utils.net.http;

public interface IResponseListener {
	void onResponse(ResponseProtocol response);
	void onErrorResponse(String errorMessage);
}
