/*
 * Handles the login screen. It reads phone and password from the view, checks them, and passes
 * them to the manager model's login request. A list result is only written to the debug log as
 * JSON, and errors are shown as toasts. No loading indicator is shown during the request. Requests
 * are cancelled on destroy.
 */
package com.galteria.education.master.ui.presenter;

import com.galteria.education.master.bean.TeacherInfo;
import com.galteria.education.master.ui.LoginActivity;
import com.galteria.education.master.utils.JsonUtil;
import com.galteria.education.master.utils.Logger;
import com.galteria.education.master.utils.StrUtil;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ManagerModel;

import java.util.List;

public class LoginActivityPresenter extends PresenterImpl<LoginActivity> {

    private ManagerModel model = new ManagerModel();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * 用户登录
     */
    public void login() {
        String phone = mView.getPhone();
        String password = mView.getPassword();
        if (verify(phone, password)) {
            // The password goes to the model as typed, whereas the change and reset presenters
            // pass an MD5 digest.
            loginToServer(phone, password);
        }
    }

    /**
     * 登录
     * @param phone
     * @param password
     */
    private void loginToServer(String phone, String password) {
        Callback<TeacherInfo> callback = new Callback<TeacherInfo>() {
            @Override
            public void onSuccess(TeacherInfo manager) {

            }

            @Override
            public void onSuccess(List<TeacherInfo> result) {
                // Nothing else happens on this result: the view is not updated and no screen
                // change is made.
                Logger.d(JsonUtil.toJson(result));
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.showToast(msg);
            }
        };
        model.login(phone, password, callback);
    }

    /**
     * 登录信息校验
     *
     * @param phone
     * @param password
     * @return
     */
    public boolean verify(String phone, String password) {
        // Only emptiness and Chinese characters are checked; there is no length check here, and an
        // empty password shows the 6-16 prompt.
        boolean result = false;
        if (StrUtil.isEmpty(phone)) {
            mView.showToast("用户名不能为空");
        } else if (StrUtil.isEmpty(password)) {
            mView.showToast("请输入6-16位密码" );
        } else if (!StrUtil.isContainChinese(password)) {
            result = true;
        } else {
            mView.showToast("密码不能包含中文");
        }
        return result;
    }


}
