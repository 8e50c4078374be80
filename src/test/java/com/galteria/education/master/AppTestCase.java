package com.galteria.education.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteria.education.master.config.Settings;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.LoginActivity;
import com.galteria.education.master.utils.net.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import replacement.server.ReplacementServer;

/**
 * Shared test helper: starts the replacement server on a free port of 127.0.0.1, points the app's
 * server setting at it, logs in from LoginActivity as a user does, and waits for answers that
 * arrive on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static final String ACCOUNT = "master";
	protected static final String PASSWORD = "123456";

	protected ReplacementServer server;

	@Before
	public void startServer() throws Exception {
		server = ReplacementServer.start(0);
		Settings.getSettingDb().edit().putString("ws_server", "127.0.0.1")
				.putString("ws_port", String.valueOf(server.port())).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Restarts the server on a copy of the seed data that {@code change} alters. Call it before login,
	 * or after it for web-service screens only: the new server knows no token of an earlier login.
	 */
	protected void serveData(Consumer<JSONObject> change) throws Exception {
		JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
				StandardCharsets.UTF_8));
		change.accept(data);
		File f = File.createTempFile("data", ".json");
		Files.write(f.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
		server.stop();
		System.setProperty("replacement.data", f.getPath());
		try {
			startServer();
		} finally {
			System.clearProperty("replacement.data");
		}
	}

	/** Runs the main looper until the condition holds (answers come on other threads). */
	protected void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
			} catch (Exception e) {
				// not there yet
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected void waitForToast(final String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()) || toastShows(text));
	}

	private static boolean toastShows(String text) {
		android.widget.Toast t = ShadowToast.getLatestToast();
		return t != null && t.getView() != null && findText(t.getView(), text);
	}

	protected static boolean findText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (findText(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	protected LoginActivity startLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Types the account and password into LoginActivity and clicks the login button. */
	protected void typeAndLogin(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.et_username)).setText(account);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	/** Logs in as the principal and opens the HomeActivity that the login starts. */
	protected HomeActivity login() {
		final LoginActivity login = startLogin();
		typeAndLogin(login, ACCOUNT, PASSWORD);
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		HomeActivity home = startNext(login, HomeActivity.class);
		// getTeacherClasses() is never null: wait for the classes/list answer itself
		waitUntil(() -> !com.galteria.education.master.utils.record.ShareData.getTeacherClasses().classesList.isEmpty());
		return home;
	}

	/** A callback of the app's models that counts the answers that succeeded. */
	protected static Callback<String> counting(final AtomicInteger stored) {
		return new Callback<String>() {
			@Override
			public void onSuccess(String o) {
				stored.incrementAndGet();
			}

			@Override
			public void onSuccess(List<String> result) {
			}

			@Override
			public void onHttpError(String message) {
			}
		};
	}

	/** Starts the activity that {@code from} asked for, after checking its class. */
	protected <T extends Activity> T startNext(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * ButterKnife ignores clicks until a runnable its last click posted has run; a test that ended
	 * before the main looper ran it would leave the clicks of every later test ignored.
	 */
	@Before
	public void enableButterKnifeClicks() throws Exception {
		java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
	}

	/** The visible view under root that shows exactly the text, or null. */
	protected static TextView viewWithText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
				&& root.getVisibility() == View.VISIBLE) {
			return (TextView) root;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				TextView found = viewWithText(((android.view.ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the visible view under root that shows exactly the text. */
	protected static void clickText(View root, String text) {
		TextView view = viewWithText(root, text);
		assertNotNull("no " + text, view);
		view.performClick();
	}

	protected static android.widget.PopupWindow latestPopup() {
		return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** In the open picker popup: turns its wheels, left to right, to the values and clicks the button. */
	protected static void pickInPopup(String button, int... values) {
		View content = latestPopup().getContentView();
		java.util.List<View> views = new java.util.ArrayList<>();
		collect(content, views);
		int wheel = 0;
		for (View v : views) {
			if (v instanceof android.widget.NumberPicker && wheel < values.length) {
				((android.widget.NumberPicker) v).setValue(values[wheel++]);
			}
		}
		clickText(content, button);
	}

	private static void collect(View v, java.util.List<View> out) {
		out.add(v);
		if (v instanceof android.view.ViewGroup && !(v instanceof android.widget.NumberPicker)) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Clicks list row {@code position} (the adapter's position, headers included). */
	protected static void clickRow(android.widget.ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Shows the "me" tab of the home screen and clicks its entry {@code id}; the screen it opened. */
	protected <T extends Activity> T openMeEntry(HomeActivity home, int id, Class<T> cls) {
		((android.support.v4.view.ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(3);
		waitUntil(() -> home.findViewById(id) != null);
		home.findViewById(id).performClick();
		return startNext(home, cls);
	}

	/**
	 * Lets the answers still on their way reach the main looper within this test: one that
	 * arrived after it would run at the start of the next test, before that test's app exists.
	 */
	@After
	public void letPendingAnswersArrive() throws InterruptedException {
		okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
		long end = System.currentTimeMillis() + 5000;
		do {
			while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
				Thread.sleep(10);
			}
			try {
				shadowOf(Looper.getMainLooper()).idle();
			} catch (RuntimeException e) {
				// the test is over: what a late answer does to a screen left open is not its concern
			}
		} while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end);
		// image loads (Glide, Universal-Image-Loader) and web-service calls post from their own
		// threads too: wait until they and the main looper have been quiet for a while
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 200 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			if (backgroundBusy()) {
				quietSince = System.currentTimeMillis();
			}
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				try {
					shadowOf(Looper.getMainLooper()).idle();
				} catch (RuntimeException e) {
					// as above
				}
				quietSince = System.currentTimeMillis();
			}
		}
		try {
			// a layout or frame the last answer scheduled runs now, not in the next test's set-up
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		} catch (RuntimeException e) {
			// as above
		}
		// the screens' windows go, so that nothing arriving later lays them out again
		android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View root = windows.getRootView(name);
			if (root != null) {
				windows.removeView(root, true);
			}
		}
	}

	private static boolean backgroundBusy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			String name = t.getName();
			if (t.getState() == Thread.State.RUNNABLE && (name.startsWith("fifo-pool") || name.startsWith("uil-pool")
					|| name.startsWith("AsyncTask") || name.startsWith("Thread-"))) {
				return true;
			}
		}
		return false;
	}
}
