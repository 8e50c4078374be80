/*
 * Reads and writes the logged-in session in one SharedPreferences store, with one key per item.
 * The login form, the teacher info and the teacher's classes are stored as JSON through JsonUtil,
 * while the token and sign code are plain strings copied out of a TeacherInfo. The last account
 * name is stored as a plain string too. Every write goes through commit, so it is written
 * synchronously on the calling thread. Getters differ when nothing is stored: the token and sign
 * code fall back to empty strings, the account stays null, and the classes become an empty
 * ClassesInfo.
 */
package com.galteria.education.master.utils.record;

import android.content.SharedPreferences;

import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.ClassesInfo;
import com.galteria.education.master.bean.TeacherInfo;
import com.galteria.education.master.utils.JsonUtil;
import com.galteria.education.master.utils.SharedPreferencesHelper;
import com.galteria.education.master.utils.net.request.LoginParam;

import java.util.ArrayList;

/**
 * 保存登录后的共享数据（登录信息、token、signCode、教师信息、教师所带班级）。
 * 保存在BaseApplication的SharedPreferences中，对象以JSON形式存储，应用重启后仍然有效。
 */
public final class ShareData {
	private static final String KEY_USER = "share_user";
	private static final String KEY_TOKEN = "share_token";
	private static final String KEY_SIGNCODE = "share_signcode";
	private static final String KEY_USER_ACCOUNT = "share_user_account";
	private static final String KEY_USER_INFORMATION = "share_user_information";
	private static final String KEY_TEACHER_CLASSES = "share_teacher_classes";

	private static SharedPreferences getDb() {
		return SharedPreferencesHelper.get();
	}

	/** 保存登录表单（账号；记住密码时还有原始密码） */
	public static void setUser(LoginParam user) {
		getDb().edit().putString(KEY_USER, JsonUtil.toJson(user)).commit();
	}

	/** 没有保存时返回null */
	public static LoginParam getUser() {
		return JsonUtil.parseObject(getDb().getString(KEY_USER, null), LoginParam.class);
	}

	public static void removeUser() {
		getDb().edit().remove(KEY_USER).commit();
	}

	/** 请求token */
	public static void setToken(TeacherInfo info) {
		// info must be non-null. A null info.token stores null, which SharedPreferences treats as
		// removing the key, so getToken then returns an empty string.
		getDb().edit().putString(KEY_TOKEN, info.token).commit();
	}

	/** 未登录时返回""，不返回null（作为请求头发送） */
	public static String getToken() {
		String token = getDb().getString(KEY_TOKEN, null);
		return token == null ? "" : token;
	}

	public static void setSigncode(TeacherInfo info) {
		// Reads signCode through info.teacher, so both info and info.teacher must be non-null; a
		// null signCode removes the key as in setToken.
		getDb().edit().putString(KEY_SIGNCODE, info.teacher.signCode).commit();
	}

	/** 未登录时返回""，不返回null（作为请求头发送） */
	public static String getSigncode() {
		String signCode = getDb().getString(KEY_SIGNCODE, null);
		return signCode == null ? "" : signCode;
	}

	/** 最后一次登录的账号，removeUser和RemoveUserInformation都不清除它 */
	public static void saveUserAccount(String account) {
		getDb().edit().putString(KEY_USER_ACCOUNT, account).commit();
	}

	public static String getUserAccount() {
		// Unlike getToken and getSigncode, there is no empty-string fallback here, so callers get
		// null until saveUserAccount has run.
		return getDb().getString(KEY_USER_ACCOUNT, null);
	}

	/** 当前登录的教师信息 */
	public static void saveUserInformation(TeacherInfo info) {
		getDb().edit().putString(KEY_USER_INFORMATION, JsonUtil.toJson(info)).commit();
	}

	/** 没有人登录时返回null */
	public static TeacherInfo getUserInformation() {
		return JsonUtil.parseObject(getDb().getString(KEY_USER_INFORMATION, null), TeacherInfo.class);
	}

	public static void RemoveUserInformation() {
		getDb().edit().remove(KEY_USER_INFORMATION).commit();
	}

	/** 教师所带班级 */
	public static void saveTeacherClasses(ClassesInfo classesInfo) {
		getDb().edit().putString(KEY_TEACHER_CLASSES, JsonUtil.toJson(classesInfo)).commit();
	}

	/** 从不返回null：没有保存时返回一个班级列表为空的ClassesInfo */
	public static ClassesInfo getTeacherClasses() {
		// Both gaps are filled: parseObject may yield null for a missing entry, and a stored
		// object may lack classesList. Callers can therefore iterate classesList without any null
		// check.
		ClassesInfo classesInfo = JsonUtil.parseObject(getDb().getString(KEY_TEACHER_CLASSES, null), ClassesInfo.class);
		if (classesInfo == null) {
			classesInfo = new ClassesInfo();
		}
		if (classesInfo.classesList == null) {
			classesInfo.classesList = new ArrayList<Classes>();
		}
		return classesInfo;
	}
}
