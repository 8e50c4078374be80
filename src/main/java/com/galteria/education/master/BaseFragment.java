/*
 * Base for the fragments on the web-service screens, with the same helpers as BaseActivity:
 * centred toast, a lazily made loading dialog, web-service calls, spinner reading and permission
 * checks. It adds a two-button alert and a share to WechatMoments through ShareSDK. mActivity and
 * mContext come from the three-argument constructor and are replaced in onAttach, so they are only
 * dependable once the fragment is attached. Dialogs are built on mActivity, while toasts and
 * requests use mContext.
 */
package com.galteria.education.master;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.galteria.education.master.model.Jurisdiction;
import com.galteria.education.master.model.SpinnerItem;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HandyTextView;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * WebService页面中Fragment的基类。由宿主activity用 (BaseApplication, Activity, Context) 创建，
 * 系统恢复状态时用无参构造创建，onAttach时取宿主activity；
 * 子类在onCreateView中给mView赋值，并自己调用initData。
 */
@SuppressLint("ValidFragment")
public abstract class BaseFragment extends Fragment {
	protected View mView;
	protected Context mContext;

	private Activity mActivity;
	private ProgressDialog mLoadingDialog;

	/**
	 * Used when the system recreates the fragment; mActivity and mContext stay null until
	 * onAttach.
	 */
	public BaseFragment() {
	}

	/**
	 * Lets the host set the activity and context before attachment; onAttach later overwrites
	 * both.
	 */
	public BaseFragment(BaseApplication application, Activity activity, Context context) {
		mActivity = activity;
		mContext = context;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Read from getActivity after super.onAttach, so it is the host even when the fragment was
		// made with the empty constructor.
		mActivity = getActivity();
		mContext = context;
	}

	/** 初始化数据，由子类自己调用 */
	protected abstract void initData();

	/** 自定义提示（居中显示） */
	protected void showCustomToast(String msg) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.common_toast, null);
		HandyTextView textView = (HandyTextView) view.findViewById(R.id.toast_text);
		textView.setText(msg);
		Toast toast = new Toast(mContext);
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
			// Built on mActivity rather than mContext, so it needs the argument constructor or
			// onAttach to have run first.
			mLoadingDialog = new ProgressDialog(mActivity);
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}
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
		// Uses mContext, so the fragment must be attached or built with a context.
		BaseWebservice.request(mContext, service, method, params, l);
	}

	/** 下拉框选中项的值，没有选中时返回"" */
	protected String getSelSpinnerVal(Spinner spinner) {
		Object item = spinner.getSelectedItem();
		if (item instanceof SpinnerItem) {
			return ((SpinnerItem) item).getValue();
		}
		return "";
	}

	/** 检查模块操作权限 */
	protected boolean checkMunuOperate(String menu, String operate) {
		return Session.checkMenuOperate(menu, operate);
	}

	/** 当前用户对模块menu有任何一种操作权限时返回true */
	protected boolean checkMenu(String menu) {
		SysUser user = Session.getUser();
		// No user in Session, or no menu list, means no access.
		if (user == null || user.getRoleMenuList() == null) {
			return false;
		}
		for (Jurisdiction jurisdiction : user.getRoleMenuList()) {
			// Matches on the module code alone, whatever operations are granted; checkMunuOperate
			// checks one operation instead.
			if (menu.equals(jurisdiction.getModuleCode())) {
				return true;
			}
		}
		return false;
	}

	/** 分享（朋友圈） */
	protected void showShare() {
		//1、初始化
		ShareSDK.initSDK(mContext);
		//2、设置分享的参数：
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		// Only the app name is set as the share text.
		sp.setText(getString(R.string.app_name));
		//3、获取平台对象并设置回调
		Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
		// A toast appears only when the share completes.
		weChatMoments.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				showCustomToast("分享成功！");
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {

			}

			@Override
			public void onCancel(Platform platform, int i) {

			}
		});
		// Starts the share with the params above; the outcome comes back through the listener.
		weChatMoments.share(sp);
	}

	protected void showAlertDialog(String title, String message, String positiveText,
			DialogInterface.OnClickListener positive, String negativeText,
			DialogInterface.OnClickListener negative) {
		// Either listener may be null, and that button then just closes the dialog.
		new AlertDialog.Builder(mActivity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveText, positive)
				.setNegativeButton(negativeText, negative)
				.show();
	}

	protected void startActivity(Class<?> cls) {
		// These call Fragment.startActivity, which starts the intent through the host activity.
		startActivity(new Intent(mContext, cls));
	}

	protected void startActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(mContext, cls);
		intent.putExtras(extras);
		startActivity(intent);
	}
}
