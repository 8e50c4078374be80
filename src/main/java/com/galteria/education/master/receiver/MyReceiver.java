/*
 * Handles JPush broadcasts: proxied notification arrivals become local notifications, custom
 * messages are re-broadcast with their text and JSON extras, and all other actions are only
 * logged. showNotification lazily creates a shared NotificationManager and Builder.
 * initNotification fills the builder from the "message" JSON, and getDefalutIntent picks the
 * activity opened on tap from n_extras.type. The order matters, because notify builds from
 * whatever the shared builder last held.
 */
package com.galteria.education.master.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.classes.ClassesInOrOutActivity;
import com.galteria.education.master.ui.classes.ClassesInOrOutDetailActivity;
import com.galteria.education.master.ui.school.SchoolNewsWriteActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Each branch calls equals on the constant, so a null action falls through to the final
		// log branch.
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED_PROXY.equals(intent
				.getAction())) {
			// Only this proxied action produces a custom notification; the plain
			// NOTIFICATION_RECEIVED branch below only logs the id.
			showNotification(bundle);

		} else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent
				.getAction())) {
			String regId = bundle
					.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG,
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: "
							+ notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// The connection state defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - "
					+ intent.getAction());
		}
	}

	// 将自定义消息转发为广播
	private void processCustomMessage(Context context, Bundle bundle) {
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		// The forwarded broadcast uses a fixed action string, so a listener must register for
		// exactly this text to receive it.
		Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		msgIntent.putExtra("message", message);
		// Extras are attached only if they parse as a non-empty JSON object; an empty string,
		// invalid JSON or "{}" is dropped, and the message is still broadcast.
		if (!TextUtils.isEmpty(extras)) {
			try {
				JSONObject extraJson = new JSONObject(extras);
				if (null != extraJson && extraJson.length() > 0) {
					msgIntent.putExtra("extras", extras);
				}
			} catch (JSONException e) {

			}

		}
		context.sendBroadcast(msgIntent);
	}

	/**
	 * The manager and builder live as long as this receiver instance. Because the builder is
	 * reused, values from the previous notification remain unless initNotification sets them
	 * again.
	 */
	NotificationManager mNotificationManager;
	NotificationCompat.Builder mBuilder;

	/**
	 * 自定义通知
	 */
	public void showNotification(Bundle bundle) {
		// Uses the application context from BaseApplication, not the context passed to onReceive.
		if (null == mNotificationManager) {
			mNotificationManager = (NotificationManager) BaseApplication
					.getInstance().getSystemService(
							BaseApplication.getInstance().NOTIFICATION_SERVICE);
		}
		if (null == mBuilder) {
			mBuilder = new NotificationCompat.Builder(BaseApplication
					.getInstance());
		}

		try {
			// A missing msg_id throws on length(), and a non-numeric one throws in
			// Integer.valueOf. Both fall back to id 1, so such notifications replace one another.
			// Eight digits always fit in an int, e.g. "1234567890123" becomes "67890123".
			String msdId = bundle.getString("msg_id");
			// 通知ID取消息ID的后8位，解析失败时使用固定ID
			if (msdId.length() > 8)
				msdId = msdId.substring(msdId.length() - 8);
			// The same string is parsed twice, once for the PendingIntent request code and once
			// for the notification id, so the two always match.
			initNotification(Integer.valueOf(msdId), bundle);
			mNotificationManager.notify(Integer.valueOf(msdId), mBuilder.build());
		} catch (Exception e) {
			e.printStackTrace();
			// If this retry also fails, nothing is shown and only the stack trace is printed. For
			// example, a message that is not valid JSON, or that lacks m_content, n_extras,
			// n_title or n_content, throws both times.
			try {
				initNotification(1, bundle);
				mNotificationManager.notify(1, mBuilder.build());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * 自定义通知集合
	 */
	public void initNotification(int i, Bundle bundle) throws Exception {
		// Expects a shape like {"m_content":{"n_title":..,"n_content":..,"n_extras":{"type":..}}}.
		// A missing key throws, which sends showNotification to its fallback.
		String message = bundle.getString("message");
		JSONObject jsonObject = new JSONObject(message);
		JSONObject m_content = jsonObject.getJSONObject("m_content");// 获取内容
		JSONObject n_extras = m_content.getJSONObject("n_extras");
		String n_content = m_content.getString("n_content");// 获取正文
		String n_title = m_content.getString("n_title");// 获取标题

		// setAutoCancel(true) removes the notification when it is tapped, and DEFAULT_ALL turns on
		// the default sound, vibration and lights.
		mBuilder.setContentTitle(n_title).setContentText(n_content)
				// 设置下拉List里的标题和内容
				.setContentIntent(getDefalutIntent(i, PendingIntent.FLAG_UPDATE_CURRENT, n_extras))
				.setTicker("新消息")
				// 设置状态栏的显示的信息
				.setWhen(System.currentTimeMillis())
				// 设置时间发生时间
				.setPriority(Notification.PRIORITY_DEFAULT)
				// 设置该通知优先级
				.setOngoing(false)
				// ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待
				.setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.logo).setAutoCancel(true);

	}

	/**
	 * 根据通知类型构造点击跳转的PendingIntent
	 */
	public PendingIntent getDefalutIntent(int i, int flags, JSONObject content) {
		// If content has no "type", getString throws inside the try; the stack trace is printed
		// and the intent keeps no target class.
		Intent intent = new Intent();
		try {
			// InSchool or OutSchool opens ClassesInOrOutActivity; InCar or OutCar opens
			// ClassesInOrOutDetailActivity; any other type opens SchoolNewsWriteActivity.
			if (content.getString("type").equals("InSchool") || content.getString("type").equals("OutSchool")) {
				intent.setClass(BaseApplication.getInstance(),
						ClassesInOrOutActivity.class);
			} else if (content.getString("type").equals("InCar") || content.getString("type").equals("OutCar")) {
				intent.setClass(BaseApplication.getInstance(),
						ClassesInOrOutDetailActivity.class);
			} else {
				intent.setClass(BaseApplication.getInstance(),
						SchoolNewsWriteActivity.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The whole n_extras object is passed as a JSON string under "content" for the opened
		// activity to read.
		intent.putExtra("content", content.toString());

		// 根据Intent构造一个PendingIntent，PendingIntent的含义是Android系统持有该Intent，在满足条件时启动该Intent
		PendingIntent pendingIntent = PendingIntent.getActivity(
				BaseApplication.getInstance(), i, intent, flags);
		return pendingIntent;
	}
}
