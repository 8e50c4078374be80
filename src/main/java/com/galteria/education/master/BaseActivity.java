/*
 * Shared base for the web-service screens. It registers each activity with ExitApplication between
 * onCreate and onDestroy so exit() can close them all, and it marks the activity as
 * ActivityManager's current one on each resume. Subclasses get a centred custom toast, one
 * reusable loading dialog, web-service calls that pass this activity as context, spinner and
 * edit-text readers, permission checks through Session, and class-based navigation.
 */
package com.galteria.education.master;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.galteria.education.master.model.SpinnerItem;
import com.galteria.education.master.utils.ActivityManager;
import com.galteria.education.master.utils.ExitApplication;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HandyTextView;

/**
 * WebService页面的基类：提示、等待框、WebService请求和页面跳转。
 * 子类自己调用setContentView、ButterKnife.bind和initData。
 */
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Set to this in onCreate, so it is null before super.onCreate has run.
	 */
	protected Context mContext;

	/**
	 * Created on the first showLoadingDialog call and reused after that; a tap outside it does not
	 * cancel it.
	 */
	private ProgressDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Added here and removed in onDestroy, so exit() only reaches activities that have not
		// been destroyed yet.
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Updated on every resume, so ActivityManager holds whichever activity came to the front
		// last.
		ActivityManager.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		ExitApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/** 初始化数据，由子类自己调用 */
	protected abstract void initData();

	/** 自定义提示（居中显示） */
	protected void showCustomToast(String msg) {
		// Inflated without a parent because the Toast owns the view; the layout must contain a
		// HandyTextView with id toast_text.
		View view = LayoutInflater.from(this).inflate(R.layout.common_toast, null);
		HandyTextView textView = (HandyTextView) view.findViewById(R.id.toast_text);
		textView.setText(msg);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	protected void showLoadingDialog() {
		showLoadingDialog("正在加载...");
	}

	protected void showLoadingDialog(String msg) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}
		// The message is replaced even while the dialog is showing, so a second call only changes
		// the text.
		mLoadingDialog.setMessage(msg);
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	/** 可以重复调用，没有显示等待框时什么也不做 */
	protected void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * 调用WebService，结果在主线程回调listener（可以为null）
	 */
	protected void requestWebService(String service, String method, Object[] params,
			BaseWebservice.OnCallbackListener l) {
		// This activity is the context passed to the request.
		BaseWebservice.request(this, service, method, params, l);
	}

	/** 下拉框选中项的值，没有选中时返回"" */
	protected String getSelSpinnerVal(Spinner spinner) {
		Object item = spinner.getSelectedItem();
		// A selected item that is not a SpinnerItem also gives "".
		if (item instanceof SpinnerItem) {
			return ((SpinnerItem) item).getValue();
		}
		return "";
	}

	/** 检查模块操作权限 */
	protected boolean checkMunuOperate(String menu, String operate) {
		return Session.checkMenuOperate(menu, operate);
	}

	protected String getEditTextText(EditText editText) {
		return editText.getText().toString();
	}

	protected void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	protected void startActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		// putExtras copies the bundle's entries into the intent before the start.
		intent.putExtras(extras);
		startActivity(intent);
	}

	protected void startActivityForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	protected void showAlertDialog(String title, String message, String positiveText,
			DialogInterface.OnClickListener positive) {
		// Only a positive button is added, and the builder shows the dialog at once.
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveText, positive)
				.show();
	}

	/** 退出：关闭所有打开的activity */
	protected void exit() {
		ExitApplication.getInstance().exit();
	}
}
