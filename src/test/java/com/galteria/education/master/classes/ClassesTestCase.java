package com.galteria.education.master.classes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galteria.education.master.AppTestCase;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.HomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** The classes tab's jobs: logs in, opens the tab's screens and drives their lists, popups and dialogs. */
public abstract class ClassesTestCase extends AppTestCase {
	protected HomeActivity home;

	/** Logs in, shows the classes tab and clicks its grid entry (0 students ... 5 daily homework). */
	protected <T extends Activity> T openEntry(int index, Class<T> cls) {
		home = login();
		((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
		final GridView grid = (GridView) home.findViewById(R.id.gv_classes);
		waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() > index);
		grid.performItemClick(grid.getChildAt(index), index, index);
		return startNext(home, cls);
	}

	/** Clicks list row {@code position} (the adapter's position, headers included). */
	protected static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	protected static void longClickRow(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	protected static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Clicks the view {@code id} of the latest dialog. */
	protected void clickInDialog(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		waitUntil(() -> true);
	}

	/** Waits until the latest dialog (the loading one after a request) is closed. */
	protected void waitLoaded() {
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	protected static void clickItem(RecyclerView rv, int position) {
		rv.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	protected static void longClickItem(RecyclerView rv, int position) {
		rv.findViewHolderForAdapterPosition(position).itemView.performLongClick();
	}

	/** A real small picture in a temp file, as a picker would hand its path back. */
	protected static String tempImage(String name) throws IOException {
		File f = File.createTempFile("pic-" + name, ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	/** Hands the activity the result its last started picker would give: "select_result" paths. */
	protected void pick(Activity activity, String... paths) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths)));
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
	}

	/** Delivers the result {@code done} finished with to {@code caller}, as Android does on return. */
	protected void returnTo(Activity caller, Activity done) {
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
				shadowOf(done).getResultIntent());
		waitUntil(() -> true);
	}

	/** The view of list row {@code position} (the adapter's position, headers included). */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** In the latest picker popup, turns the wheel to {@code index} and clicks 确定. */
	protected void choose(int index) {
		View content = latestPopup().getContentView();
		find(content, NumberPicker.class).setValue(index);
		for (View v : content.getTouchables()) {
			if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) {
				v.performClick();
			}
		}
		waitUntil(() -> true);
	}

	private static <V extends View> V find(View v, Class<V> cls) {
		if (cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				V found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static View popupView(int id) {
		return latestPopup().getContentView().findViewById(id);
	}
}
