/*
 * Static accessors for app settings kept in the default SharedPreferences of BaseApplication's
 * instance. Each getter reads a key and falls back to a built-in constant or a string resource
 * when the key was never stored. Setters ignore empty input, and the port and count setters also
 * reject values that are not all digits, so a stored value can be replaced but never cleared
 * through them. The endpoint getters build their default from the current server and port getters,
 * so changing either changes the derived default too. Every write uses commit, which finishes
 * before the call returns.
 */
package com.galteria.education.master.config;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;

/**
 *
 * 所有变量设置,参照{@link android.provider.Settings}
 *
 *
 */
public final class Settings {
	/** 数据库 **/
	public static final String DB_NAME = "ydyx.db";
	/**
	 * Plain int constant; nothing in these files reads it to migrate anything.
	 */
	public static final int DB_VERSION = 1;

	/**
	 * 每页显示记录数
	 */
	public static final int PAGE_SIZE = 1;

	/**
	 * WebService命名空间
	 *
	 */
	private static final String namespace = "http://www.hinear.com/hxt/";

	/** 是否自动更新客户端 **/
	private static final boolean autoUpdate = true;

	/**
	 * Private so the class is used only through its static members.
	 */
	private Settings() {
	}

	/** 获取命名空间 */
	public static String getWSNameSpace() {
		return getSettingDb().getString("ws_namespace", namespace);
	}

	/** 设置命名空间 */
	public static void setWSNameSpace(String namespace) {
		if (!TextUtils.isEmpty(namespace)) {
			getSettingDb().edit().putString("ws_namespace", namespace).commit();
		}
	}

	/** 获取WebService地址 */
	public static String getWSServer() {
		// Default comes from the ws_server_name string resource, so BaseApplication's instance
		// must already exist when this runs.
		return getSettingDb().getString("ws_server", BaseApplication.getInstance().getResources().getString(R.string.ws_server_name));
	}

	/** 设置WebService地址 */
	public static void setWSServer(String wsServer) {
		if (!TextUtils.isEmpty(wsServer)) {
			getSettingDb().edit().putString("ws_server", wsServer).commit();
			// Reads the value back right after the commit and prints it to standard error.
			System.err.println("===========>"+getWSServer());
		}
	}

	/** 获取上传图片地址 */
	public static String getImageBaseDir() {
		// The default joins http, the server, a colon, the port and /hxt/upload/image/, so server
		// s with port 8080 gives s:8080 followed by that path. A stored ws_endpoint value
		// overrides it.
		return getSettingDb().getString(
				"ws_endpoint",
				"http://" + getWSServer() + ":" + getWSPort()
						+ "/hxt/upload/image/");
	}

	/** 获取WebService端口 */
	public static String getWSPort() {
		return getSettingDb().getString("ws_port", BaseApplication.getInstance().getResources().getString(R.string.ws_server_port));
	}

	/** 获取消息服务端口 */
	public static String getMSPort() {
		return getSettingDb().getString("ms_port", BaseApplication.getInstance().getResources().getString(R.string.ms_server_port));
	}

	/** 设置MessageServer端口 */
	public static void setMSPort(String msPort) {
		// isDigitsOnly lets through "8080" but not "80a" or "-1".
		if (!TextUtils.isEmpty(msPort) && TextUtils.isDigitsOnly(msPort)) {
			getSettingDb().edit().putString("ms_port", msPort).commit();
		}
	}

	/** 设置WebService端口 */
	public static void setWSPort(String wsPort) {
		if (!TextUtils.isEmpty(wsPort) && TextUtils.isDigitsOnly(wsPort)) {
			getSettingDb().edit().putString("ws_port", wsPort).commit();
			System.err.println("===========>"+getWSPort());
		}
	}

	/** 获取EndPoint */
	public static String getWSEndPoint() {
		// Default is server:port followed by /hxt/services. A stored ws_endpoint entry replaces
		// the whole string.
		return getSettingDb().getString("ws_endpoint",
				"http://" + getWSServer() + ":" + getWSPort() + "/hxt/services");
	}

	/** 获取EndPoint */
	public static String getWSEndPointPro() {
		return getSettingDb().getString("ws_endpoint","http://" + getWSServer() + ":" + getWSPort() + "/hxt");
	}

	/** 获取是否自动更新 */
	public static boolean getAutoUpdate() {
		return getSettingDb().getBoolean("auto_update", autoUpdate);
	}

	/** 设置自动更新 */
	public static void setAutoUpdate(boolean autoUpdate) {
		getSettingDb().edit().putBoolean("auto_update", autoUpdate).commit();
	}

	/** 获取消息设此定时 **/
	public static String getNotificationTime() {
		// Returns null until a non-empty time has been saved.
		return getSettingDb().getString("notification_time", null);
	}

	/** 保存消息设置值 **/
	public static void setNotificationTime(String notificationTime) {
		if (!TextUtils.isEmpty(notificationTime)) {
			getSettingDb().edit()
					.putString("notification_time", notificationTime).commit();
		}
	}

	/** 获取消息设此时间段多少次等待 **/
	public static String getNotificationTimes() {
		// Defaults to "0" and holds only digit strings, so callers can parse it as a number.
		return getSettingDb().getString("notification_times", "0");
	}

	/** 保存消息设置值 **/
	public static void setNotificationTimes(String notificationTimes) {
		if (!TextUtils.isEmpty(notificationTimes)
				&& TextUtils.isDigitsOnly(notificationTimes)) {
			getSettingDb().edit()
					.putString("notification_times", notificationTimes)
					.commit();
		}
	}

	/**
	 * Looks the preferences up again on every call instead of keeping a reference. It needs
	 * BaseApplication.getInstance() to return a context.
	 */
	public static SharedPreferences getSettingDb() {
		return PreferenceManager
				.getDefaultSharedPreferences(BaseApplication.getInstance());
	}

	/** log打印开关 */
	public static final int LOG_LEVEL_ASSERT = 1 << 20;
	/**
	 * Each level is one bit, four positions apart: 1<<4 is 16 and 1<<20 is 1048576.
	 */
	public static final int LOG_LEVEL_ERROR = 1 << 16;
	public static final int LOG_LEVEL_WARN = 1 << 12;
	public static final int LOG_LEVEL_INFO = 1 << 8;
	public static final int LOG_LEVEL_DEBUG = 1 << 4;
	/**
	 * ORing all five bits gives 1118480, which switches every level on; a level is on when its bit
	 * is set in this mask.
	 */
	public static final int LOG_LEVEL = LOG_LEVEL_ASSERT | LOG_LEVEL_ERROR
			| LOG_LEVEL_WARN | LOG_LEVEL_INFO | LOG_LEVEL_DEBUG;
}
