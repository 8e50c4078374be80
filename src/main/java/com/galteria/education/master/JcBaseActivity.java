/*
 * Base for MVP screens, where FragmentActivityViewImpl supplies the presenter. It adds the same
 * exit-list registration and current-activity tracking as BaseActivity, plus a toast, one
 * indeterminate loading dialog and one horizontal upload-progress dialog. Both dialogs are created
 * lazily, reused, and dismissed in onDestroy before the activity leaves the exit list.
 */
package com.galteria.education.master;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.galteria.education.master.utils.ActivityManager;
import com.galteria.education.master.utils.ExitApplication;
import com.galteria.education.master.utils.mvp.IPresenter;
import com.galteria.education.master.utils.mvp.impl.FragmentActivityViewImpl;

import butterknife.ButterKnife;

/**
 * MVP页面的基类。Presenter由FragmentActivityViewImpl根据泛型参数创建（mPersenter）；
 * 没有泛型参数的子类没有Presenter。设置布局后立即绑定ButterKnife。
 */
public class JcBaseActivity<P extends IPresenter> extends FragmentActivityViewImpl<P> {
	/**
	 * Canonical name of the actual subclass; Java returns null here for anonymous or local
	 * classes.
	 */
	protected String TAG = getClass().getCanonicalName();

	private ProgressDialog mLoadingDialog;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityManager.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy, so no dialog outlives the activity's window.
		dismissLoading();
		dismissProgress();
		ExitApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding right after the layout is set means views a subclass injects are ready once
		// setContentView returns; only this int overload binds.
		ButterKnife.bind(this);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showLoading() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
			mLoadingDialog.setMessage("正在加载...");
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	/** 可以重复调用，没有显示等待框时什么也不做 */
	public void dismissLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/** 与showLoading是同一个等待框 */
	protected void showLoadingDialog() {
		// Shares mLoadingDialog with showLoading, so each of these pairs can be mixed freely.
		showLoading();
	}

	protected void dismissLoadingDialog() {
		dismissLoading();
	}

	/** 上传进度（0-100） */
	public void showProgress(int percent) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMessage("正在上传...");
			mProgressDialog.setMax(100);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		// For example showProgress(40) fills 40 of the max of 100; later calls only move the bar
		// while it stays shown.
		mProgressDialog.setProgress(percent);
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgress() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/** 设置窗口背景透明度（弹出框显示时变暗） */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		// A value below 1 dims the whole window, for example 0.7f while a popup is open, and 1f
		// restores it.
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}
}
