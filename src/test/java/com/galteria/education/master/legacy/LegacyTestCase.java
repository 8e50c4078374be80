package com.galteria.education.master.legacy;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.galteria.education.master.AppTestCase;
import com.galteria.education.master.utils.webservice.BaseWebservice;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Helpers of the web-service screens' tests: the rows a list shows, a dialog's buttons, the server's answer. */
abstract class LegacyTestCase extends AppTestCase {

	/** True when a row of the list (built by its adapter) shows the text. */
	static boolean listShows(AdapterView<?> list, String text) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (row != null && findText(row, text)) {
				return true;
			}
		}
		return false;
	}

	/** The row view of the list at the position, as its adapter builds it. */
	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Clicks the view showing the text in the dialog on screen (action sheets, alerts). */
	static void clickInDialog(String text) {
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	/** What the web service answers to the call (the JSON text), to read the server's state. */
	String ask(String service, String method, Object... params) {
		final AtomicReference<Object> answer = new AtomicReference<>();
		BaseWebservice.request(RuntimeEnvironment.getApplication(), service, method, params,
				(result, state) -> answer.set(state + ":" + result));
		waitUntil(() -> answer.get() != null);
		return String.valueOf(answer.get());
	}
}
