/*
 * Drives the change-password screen. It reads the old, new and confirmation passwords from the
 * view and checks them in order. It then hashes the old and new ones with MD5 and hands them to
 * the settings model. Loading state and toasts go back to the view through a callback, and on
 * success the user is sent to log in again. The model's requests are cancelled when the presenter
 * is destroyed.
 */
package com.galteria.education.master.ui.presenter;

import com.galteria.education.master.ui.mymessage.ChangePasswordActivity;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.StrUtil;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.SettingModle;

import java.util.List;

public class ChangePasswordPresenter extends PresenterImpl<ChangePasswordActivity> {

    private SettingModle model = new SettingModle();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown so that no request started by this presenter is left
        // pending on the model.
        model.cancelAllRequest();
    }

    public void resetPassword() {
        String password = mView.getOldPassword();
        String newPassword = mView.getNewPassword();
        String confirmPassword = mView.getConfirmPassword();
        if (verify(password, newPassword, confirmPassword)) {
            // Only the two MD5 digests go to the server; the confirmation value is used only for
            // the equality check in verify.
            String pwdMd5 = AppUtil.md5(password);
            String nPwdMd5 = AppUtil.md5(newPassword);
            resetPasswordToServer(pwdMd5, nPwdMd5);
        }
    }

    private void resetPasswordToServer(String password, String newpassword) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("密码修改成功！");
                // Called after the success toast, so the message is shown before the view switches
                // to login.
                mView.toLogin();
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.showToast(msg);
            }
        };
        model.updataPassword(password,newpassword,callback);
    }

    /**
     * Shows a toast for the first failing check only and returns false. It returns true only when
     * all three fields are non-empty, pass validLengthPwd and new equals confirm. Example: a valid
     * old password with an empty new one shows just the new-password-empty toast, and the
     * confirmation is never examined.
     */
    private boolean verify(String password, String newpassword, String confirmPassword) {
        boolean result = false;
        if (StrUtil.isEmpty(password)) {
            mView.showToast("密码不能为空");
        } else if (!StrUtil.validLengthPwd(password)) {
            mView.showToast("密码长度不对,6-16位");
        } else if (StrUtil.isEmpty(newpassword)) {
            mView.showToast("新密码不能为空");
        } else if (!StrUtil.validLengthPwd(newpassword)) {
            mView.showToast("新密码长度不对,6-16位");
        } else if (StrUtil.isEmpty(confirmPassword)) {
            mView.showToast("确认密码不能为空");
        } else if (!StrUtil.validLengthPwd(confirmPassword)) {
            mView.showToast("确认密码差长度不对,6-16位");
        } else if (!newpassword.equals(confirmPassword)){
            mView.showToast("新密码与确定密码不一致");
        } else {
            result = true;
        }
        return result;
    }
}
