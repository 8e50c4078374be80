package com.galteria.education.master.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galteria.education.master.AppTestCase;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.HomeActivity;
import com.galteria.education.master.ui.mymessage.SettingActivity;

import org.robolectric.shadows.ShadowAlertDialog;

/** The account tests' way in: the "me" tab of HomeActivity and its settings entry. */
public abstract class AccountTestCase extends AppTestCase {

	/** Opens the "me" tab of the home screen and clicks its settings entry. */
	protected SettingActivity openSetting(HomeActivity home) {
		return openMeEntry(home, R.id.setting, SettingActivity.class);
	}

	/** Clicks the view of that id and runs what the click posted. */
	protected void click(android.app.Activity activity, int id) {
		activity.findViewById(id).performClick();
		waitUntil(() -> true);
	}

	/** Posts a request to the server as another client would; the answer text. */
	protected String post(String route, String params, String token, String signCode) throws java.io.IOException {
		okhttp3.Request request = new okhttp3.Request.Builder()
				.url("http://127.0.0.1:" + server.port() + "/emm/" + route)
				.header("token", token).header("signCode", signCode)
				.post(new okhttp3.FormBody.Builder().add("params", params).build()).build();
		try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
			return response.body().string();
		}
	}

	/** Waits for an alert dialog of that title and clicks its positive button. */
	protected void confirmDialog(String title) {
		waitUntil(() -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestDialog()).getTitle())));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true);
	}
}
