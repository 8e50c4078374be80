/*
 * Calls SOAP 1.1 service methods over an HTTP POST and reports the outcome to a listener on the
 * main thread. request checks connectivity and then starts a new thread. On that thread, call
 * builds the envelope with envelope and escape, sends it, and has parseReturn extract the text of
 * the first return element. callback posts that text and a state code to the main looper. No
 * connectivity or an IOException gives -1, while a non-200 status, a Fault element or unparseable
 * XML gives 0. Each request opens and disconnects its own connection and shares no state with
 * other requests.
 */
package com.galteria.education.master.utils.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.galteria.education.master.config.Settings;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 调用WebService（SOAP 1.1）。地址为 Settings.getWSEndPoint() + "/" + 服务名，命名空间为 Settings.getWSNameSpace()。
 * 请求在后台线程执行，结果在主线程回调。
 */
public class BaseWebservice {

	/**
	 * 回调接口。state：-1 网络未连接，0 服务器交互失败，1 服务器交互成功（result为返回的字符串）
	 */
	public interface OnCallbackListener {
		void onCallback(Object result, int state);
	}

	/**
	 * Milliseconds, applied separately as the connect timeout and the read timeout, so one call
	 * can take longer than 20 seconds in all.
	 */
	private static final int TIMEOUT = 20000;

	/**
	 * 调用服务方法，params按顺序作为 arg0、arg1... 发送。listener可以为null（不处理结果）。
	 */
	public static void request(Context context, final String service, final String method, final Object[] params,
			final OnCallbackListener listener) {
		// Checked on the caller's thread before any thread starts. The -1 result is still posted
		// rather than delivered directly, so the listener never runs inside request itself.
		if (!isNetworkAvailable(context)) {
			// 网络未连接
			callback(listener, null, -1);
			return;
		}
		final String endPoint = Settings.getWSEndPoint() + "/" + service;
		final String nameSpace = Settings.getWSNameSpace();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object result = null;
				int state;
				// In both failure cases result stays null. A state of 1 with a null result means
				// the response held no return element.
				try {
					result = call(endPoint, nameSpace, method, params);
					state = 1;
				} catch (SoapFaultException e) {
					e.printStackTrace();
					state = 0;
				} catch (IOException e) {
					e.printStackTrace();
					state = -1;
				}
				callback(listener, result, state);
			}
		}).start();
	}

	private static void callback(final OnCallbackListener listener, final Object result, final int state) {
		if (listener == null) {
			return;
		}
		// A Handler on the main looper works both from the worker thread and from request's early
		// exit, so the listener always runs on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCallback(result, state);
			}
		});
	}

	private static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as offline.
		if (connectivity == null) {
			return false;
		}
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 发送SOAP请求，返回&lt;return&gt;中的文本（没有&lt;return&gt;时返回null）。
	 */
	private static String call(String endPoint, String nameSpace, String method, Object[] params)
			throws IOException, SoapFaultException {
		// Encoded once up front so the byte count given to setFixedLengthStreamingMode matches
		// what is written; non-ASCII text takes more bytes than characters.
		byte[] body = envelope(nameSpace, method, params).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(endPoint).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// SOAP 1.1 expects a SOAPAction header, and this sends it as an empty quoted string.
			conn.setRequestProperty("SOAPAction", "\"\"");
			// Must come before getOutputStream. The body is then streamed with a Content-Length of
			// body.length instead of being buffered.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			// getResponseCode waits for the status line, and a failure there is an IOException
			// that becomes state -1. Any status other than 200 becomes state 0 through the
			// exception below.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// 500为soap:Fault，其它为服务器错误
				throw new SoapFaultException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			try {
				return parseReturn(in);
			} finally {
				in.close();
			}
		} finally {
			// Runs after the inner finally has closed the response stream, both on success and on
			// every exception.
			conn.disconnect();
		}
	}

	/**
	 * Wraps the call in an element named after method with the prefix ns. For method getList and
	 * params {"a", new Object[]{1, null}}, the body holds
	 * <arg0>a</arg0><arg1><item>1</item><item></item></arg1>. A null param yields an empty argN
	 * element, and a null params array yields no arguments at all.
	 */
	private static String envelope(String nameSpace, String method, Object[] params) {
		StringBuilder sb = new StringBuilder();
		sb.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>");
		sb.append("<ns:").append(method).append(" xmlns:ns=\"").append(escape(nameSpace)).append("\">");
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				sb.append("<arg").append(i).append(">");
				Object param = params[i];
				if (param instanceof Object[]) {
					for (Object item : (Object[]) param) {
						sb.append("<item>");
						if (item != null) {
							sb.append(escape(String.valueOf(item)));
						}
						sb.append("</item>");
					}
				} else if (param != null) {
					sb.append(escape(String.valueOf(param)));
				}
				sb.append("</arg").append(i).append(">");
			}
		}
		sb.append("</ns:").append(method).append("></soapenv:Body></soapenv:Envelope>");
		return sb.toString();
	}

	/**
	 * Replaces the five XML special characters with entity references, so a<b & "c" becomes a&lt;b
	 * &amp; &quot;c&quot;. Quotes matter here because the namespace is written inside an attribute
	 * value.
	 */
	private static String escape(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 读取应答中的&lt;return&gt;文本；应答为soapenv:Fault时抛出SoapFaultException。
	 */
	private static String parseReturn(InputStream in) throws IOException, SoapFaultException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			// With namespace processing on, getName returns the local name, so soapenv:Fault
			// matches Fault and return matches whatever prefix the server uses.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, "UTF-8");
			// Elements are checked in document order and the first Fault or return wins; if the
			// document ends with neither, the result is null.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					if ("Fault".equals(parser.getName())) {
						throw new SoapFaultException("soap fault");
					}
					if ("return".equals(parser.getName())) {
						// nextText requires the element to hold only text. A child element makes
						// it throw, and that becomes a SoapFaultException below.
						return parser.nextText();
					}
				}
			}
			return null;
		} catch (org.xmlpull.v1.XmlPullParserException e) {
			// Malformed XML is reported like a fault, so the listener gets state 0 rather than -1.
			throw new SoapFaultException(e.getMessage());
		}
	}

	/** 服务器返回错误（soap:Fault、非200应答或无法解析的应答） */
	private static class SoapFaultException extends Exception {
		SoapFaultException(String message) {
			super(message);
		}
	}
}
