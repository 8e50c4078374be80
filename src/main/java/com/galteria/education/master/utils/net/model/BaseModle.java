/*
 * Base for data models that send API requests and turn the replies into typed callback events.
 * Each post first checks connectivity, then sends through HttpRequest with a tag. A successful
 * reply is decoded as a list or as one object of the callback's class. A failed reply is reported
 * with its code and the text from the local table, and some codes clear the user data and open the
 * login screen. Upload posts also report progress to an optional listener and to the callback.
 */
package com.galteria.education.master.utils.net.model;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.model.IModel;
import com.galteria.education.master.ui.LoginActivity;
import com.galteria.education.master.utils.ActivityManager;
import com.galteria.education.master.utils.ExitApplication;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.RequestParam;
import com.galteria.education.master.utils.net.ResponseListener;
import com.galteria.education.master.utils.net.http.HttpRequest;
import com.galteria.education.master.utils.net.http.ResponseProtocol;
import com.galteria.education.master.utils.record.ShareData;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.List;

public class BaseModle implements IModel {

	// 如果需要用TAG控制网络请求失败销毁回调,则使用TAG统一规则
	// 如果不需要控制则使用全部使用默认TAG
	public String TAG = getClass().getCanonicalName();

    /**
     * Stays null until setListener is called, and only the upload path reads it.
     */
    private ProgressListener listener;

	@Override
	public void cancelRequest(Object tag) {
		OkHttpUtils.getInstance().cancelTag(tag);
	}

	@Override
	public void cancelAllRequest() {
		OkHttpUtils.getInstance().cancelTag(TAG);
	}

	/**
	 * isArray is true here, so the reply data is decoded as a list of the callback's class; the
	 * object variants pass false instead.
	 */
	protected <T> void postCallbackList(RequestParam param, Callback<T> callback, String TAG) {
		post(param, callback, true, TAG);
	}

	protected <T> void postCallbackObject(RequestParam param, Callback<T> callback, String TAG) {
		post(param, callback, false, TAG);
	}

	protected <T> void postCallbackObject(RequestParam param, List<File> file, Callback<T> callback, String TAG) {
		post(param, file, callback, false, TAG);
	}

	protected <T> void postCallbackList(RequestParam param, List<File> fileList, Callback<T> callback, String TAG) {
		post(param, fileList, callback, true, TAG);
	}

	/**
	 * Returns true only when a connectivity manager exists and the active network is both
	 * connected and in the CONNECTED state. Every other case counts as offline.
	 */
	private boolean isNetworkAvailable() {
		Context context = BaseApplication.getContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return false;
		} else {
			// 获取网络连接管理的对象
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				// 判断当前网络是否已经连接
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	private void post(RequestParam param, final Callback callback, boolean isArray, String TAG) {
		// When offline, a toast is shown and the caller gets an HTTP error.
		if (!isNetworkAvailable()) {
			Toast.makeText(BaseApplication.getContext(), "访问数据失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
			callback.onHttpError("访问数据失败，请检查您的网络设置");
			return;
		}
		HttpRequest.post(param, new ResponseListener() {
			@Override
			public void onResponse(ResponseProtocol protocol) {
				// The concrete protocol class defines isSuccess, and the callback's getClazz
				// chooses the type the data string is decoded into.
				if (protocol.isSuccess()) {
					if (isArray) {
						callback.onSuccess(protocol.getArray(callback.getClazz()));
					} else {
						callback.onSuccess(protocol.getObject(callback.getClazz()));
					}
				} else {
					callback.onServerError(protocol.code, protocol.getMsg(protocol));
                    // Only code 2002 forces a re-login here; code 2000 is reported to the callback
                    // alone, unlike in the upload path.
                    if (protocol.code==2002) {//未知错误重登陆
                        BaseModle.this.showPop();
                    }
				}
			}
			
			@Override
			public void onErrorResponse(String errorMessage) {
				callback.onHttpError(errorMessage);
			}
			
		},TAG);
	}
	
	/**
	 * Same flow as the form-only post, but it also sends files and forwards upload progress.
	 */
	private void post(RequestParam param,List<File> fileList, final Callback callback, boolean isArray, String TAG) {
		if (!isNetworkAvailable()) {
			Toast.makeText(BaseApplication.getContext(), "访问数据失败，请检查您的网络设置", Toast.LENGTH_SHORT).show();
			callback.onHttpError("访问数据失败，请检查您的网络设置");
			return;
		}
		HttpRequest.post(param, new ResponseListener() {
			@Override
			public void onResponse(ResponseProtocol protocol) {
				if (protocol.isSuccess()) {
					if (isArray) {
						callback.onSuccess(protocol.getArray(callback.getClazz()));
					} else {
						callback.onSuccess(protocol.getObject(callback.getClazz()));
					}
				} else {
					callback.onServerError(protocol.code, protocol.getMsg(protocol));
                    // Both 2002 and 2000 send the user to login, after the callback has already
                    // been told of the error.
                    if (protocol.code==2002||protocol.code==2000) {//未知错误或登录过期重登陆
                        BaseModle.this.showPop();
                    }

				}
			}
			@Override
			public void inProgress(float progress) {
				super.inProgress(progress);
                if (BaseModle.this.listener!=null){
                    BaseModle.this.listener.OnProgressListener(progress);
                }
				callback.onProgress((int) (progress*100));
			}
			
			@Override
			public void onErrorResponse(String errorMessage) {
            	callback.onHttpError(errorMessage);
			}
			
		}, fileList, TAG);
	}

    /**
     * Forwards straight to toLogin.
     */
    public void showPop(){
        toLogin();
    }
    //登陆
    public void toLogin(){
        // Both the intent and the start call rely on ActivityManager having a current activity.
        Intent i=new Intent(ActivityManager.getInstance().getCurrentActivity(),LoginActivity.class);
        // User data is removed before the account is read back for the extra, and the app exits
        // only after the login screen has been started.
        ShareData.removeUser();
        ShareData.RemoveUserInformation();

        i.putExtra("usercount",ShareData.getUserAccount());
        i.putExtra("accountError","您的账号在其他设备登陆，请重新登陆");
        ActivityManager.getInstance().getCurrentActivity().startActivity(i);
        ExitApplication.getInstance().exit();
    }

    /**
     * Affects only the requests that subclasses send afterwards, and the tag that cancelAllRequest
     * targets; calls already sent keep their old tag.
     */
    public void setTAG(String TAG){
        this.TAG=TAG;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public interface ProgressListener{
	    void OnProgressListener(float progress);
    }

}
