/*
 * Supplies the server address and endpoint path that NetTool joins into the request URL.
 */
package com.galteria.education.master.utils.net.http;

public interface IRequestParam {
	String serverUrl();

	String api();
}
