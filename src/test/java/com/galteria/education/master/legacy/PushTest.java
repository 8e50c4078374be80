/*
 * Feeds the app push broadcasts in the push SDK's shape and follows what they lead to.
 * notifyAndTap sends a proxied notification broadcast carrying a JSON message and finds the
 * notification posted under an id cut from the message id. It checks the title and text, fires the
 * content intent and returns the activity intent that resulted, and the tests then build those
 * activities. Custom messages are checked through a receiver registered for the action the app
 * rebroadcasts them on.
 */
package com.galteria.education.master.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.classes.ClassesInOrOutActivity;
import com.galteria.education.master.ui.classes.ClassesInOrOutDetailActivity;
import com.galteria.education.master.ui.school.SchoolNewsWriteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Push broadcasts as the push service sends them to the app: notifications by type, custom messages passed on. */
public class PushTest extends LegacyTestCase {

	/**
	 * The Robolectric application: used to send the broadcasts and to read the notification
	 * manager and started activities they produce.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends the proxied notification of the type and taps the notification it leaves; the started screen's intent. */
	private Intent notifyAndTap(String msgId, String type, String title) throws Exception {
		// The n_extras type chooses the screen the tap opens, and its id travels with it.
		// n_content is fixed so that every notification's text can be asserted the same way.
		String message = "{\"m_content\":{\"n_title\":\"" + title + "\",\"n_content\":\"张小明 07:55\","
				+ "\"n_extras\":{\"type\":\"" + type + "\",\"id\":1}}}";
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED_PROXY)
				.addCategory(app.getPackageName()).putExtra("msg_id", msgId).putExtra("message", message));
		waitUntil(() -> true);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the message id's last eight characters read as an int.
		// "1234567890123" gives 67890123, while "22" is shorter than eight characters, so
		// Math.max(0, …) keeps the whole string and the id is 22.
		Notification n = shadowOf(manager).getNotification(Integer.valueOf(msgId.substring(Math.max(0, msgId.length() - 8))));
		assertEquals(title, shadowOf(n).getContentTitle().toString());
		assertEquals("张小明 07:55", shadowOf(n).getContentText().toString());
		// Sending the content PendingIntent is how the tap is made here. The activity it starts is
		// then read from the application's shadow.
		n.contentIntent.send();
		waitUntil(() -> true);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void notificationsOpenTheirScreensByType() throws Exception {
		login();
		Intent in = notifyAndTap("1234567890123", "InSchool", "入校提醒");
		assertEquals(ClassesInOrOutActivity.class.getName(), in.getComponent().getClassName());
		// Building the started screen with the delivered intent checks that it starts from a
		// notification without failing.
		Robolectric.buildActivity(ClassesInOrOutActivity.class, in).setup();

		Intent car = notifyAndTap("22", "InCar", "上车提醒");
		assertEquals(ClassesInOrOutDetailActivity.class.getName(), car.getComponent().getClassName());
		ClassesInOrOutDetailActivity record = Robolectric.buildActivity(ClassesInOrOutDetailActivity.class, car)
				.setup().get();
		// The record loads after setup, so the name is awaited first. The type and time are
		// asserted only once it has arrived, and the photo is awaited separately.
		waitUntil(() -> "张小明".equals(((TextView) record.findViewById(R.id.tv_classes_in_out_studentName)).getText().toString()));
		assertEquals("入校", ((TextView) record.findViewById(R.id.tv_classes_in_out_type)).getText().toString());
		assertEquals("2025-05-15 07:55:00", ((TextView) record.findViewById(R.id.tv_classes_in_out_time)).getText().toString());
		waitUntil(() -> ((ImageView) record.findViewById(R.id.iv_classes_in_out)).getDrawable() != null);

		Intent other = notifyAndTap("33", "TeacherNotification", "教师通知");
		assertEquals(SchoolNewsWriteActivity.class.getName(), other.getComponent().getClassName());
		// A TeacherNotification opens the write screen, and its content extra carries the message
		// with the type inside it.
		assertTrue(other.getStringExtra("content").contains("TeacherNotification"));
		Robolectric.buildActivity(SchoolNewsWriteActivity.class, other).setup();
	}

	@Test
	public void messagesWhoseIdsShareTheirFirstDigitsKeepBothNotifications() throws Exception {
		// No login() is called here, so these notifications are posted without a signed-in user.
		// The two ids share their first digits but end in 67890123 and 67899999, so both
		// notifications keep their own ids and the manager holds two.
		notifyAndTap("1234567890123", "InSchool", "入校提醒");
		notifyAndTap("1234567899999", "OutSchool", "离校提醒");
		assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void aCustomMessageIsPassedOn() {
		final List<Intent> passed = new ArrayList<>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				passed.add(intent);
			}
		}, new IntentFilter("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION"));
		// The app must copy EXTRA_MESSAGE and EXTRA_EXTRA into "message" and "extras" on its
		// rebroadcast with their text unchanged. The assertions below compare them exactly.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_MESSAGE, "明天停水").putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"SchoolNotification\"}"));
		waitUntil(() -> passed.size() == 1);
		assertEquals("明天停水", passed.get(0).getStringExtra("message"));
		assertEquals("{\"type\":\"SchoolNotification\"}", passed.get(0).getStringExtra("extras"));
	}
}
