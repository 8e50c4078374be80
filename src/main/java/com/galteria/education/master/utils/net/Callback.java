/*
 * Base callback that finds its result type from the subclass's generic argument and handles
 * session-ending server errors. onProgress is a no-op default. For codes 2000 and 2002,
 * onServerError clears the stored user data and shows a toast. It then opens LoginActivity from
 * the current activity and calls ExitApplication's exit.
 */
package com.galteria.education.master.utils.net;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.galteria.education.master.ui.LoginActivity;
import com.galteria.education.master.utils.ActivityManager;
import com.galteria.education.master.utils.ExitApplication;
import com.galteria.education.master.utils.record.ShareData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/***
 * 回调方法抽象类
 *
 * @param <Result>
 */
abstract public class Callback<Result> implements ICallback<Result> {

	@SuppressWarnings("unchecked")
	@Override
	public Class<Result> getClazz() {
		Class<Result> clazz = null;
		// 找出子类型
		Type t = getClass().getGenericSuperclass();
		// Works only when the immediate superclass is parameterized. For example, new
		// Callback<User>(){} yields User.class, while a class extending a non-generic subclass of
		// Callback gets null.
		if (t instanceof ParameterizedType) {
			// 只找第一个
			clazz = (Class<Result>) ((ParameterizedType) t).getActualTypeArguments()[0];
		}
		return clazz;
	}

	@Override
	public void onProgress(int progress) {
		// do nothing.
	}

	@Override
	public void onServerError(int code, String msg) {
		Log.e("tag","回调这儿了？ ："+code+msg);
		switch (code) {
		// 2000 shows the token-expired message and 2002 the logged-in-elsewhere message. Both then
		// take the same logout path.
		case 2000:
		case 2002:
			Intent intent=new Intent(ActivityManager.getInstance().getCurrentActivity(),LoginActivity.class);
			ShareData.removeUser();
			ShareData.RemoveUserInformation();
			// The account is read after removeUser and RemoveUserInformation have run.
			intent.putExtra("usercount", ShareData.getUserAccount());
			if (code==2002) {
				Toast.makeText(ActivityManager.getInstance().getCurrentActivity(), "用户在其他设备登陆", Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(ActivityManager.getInstance().getCurrentActivity(), "token失效，请重新登录", Toast.LENGTH_LONG).show();
			}
			ActivityManager.getInstance().getCurrentActivity().startActivity(intent);
			ExitApplication.getInstance().exit();
			break;

		default:
			break;
		}
	}
}
