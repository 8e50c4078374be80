/*
 * Runs the forgotten-password flow. It checks the phone number, asks the server to send a
 * verification code, then validates the code and the new password pair. It then submits a reset
 * with the new password MD5-hashed. Each server call shows loading and reports its outcome by
 * toast through a callback. A successful reset calls the application's exit and opens the login
 * screen. Requests on the manager model are cancelled on destroy.
 */
package com.galteria.education.master.ui.presenter;

import android.content.Intent;

import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.ui.CodeActivity;
import com.galteria.education.master.ui.LoginActivity;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.StrUtil;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ManagerModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeActivityPresenter extends PresenterImpl<CodeActivity> {
    private ManagerModel model = new ManagerModel();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * Only validates; it sends nothing. A caller uses the result to decide whether to request a
     * code.
     */
    public boolean verifyPhone() {
        String phone = mView.getPhone();
        return verify(phone);
    }

    /**
     * No validation happens here; the phone goes to the server exactly as read, and only
     * verifyPhone checks it.
     */
    public void findPassword() {
        String phone = mView.getPhone();
        findPasswordToServer(phone);
    }

    public void submitPassword() {
        String phone = mView.getPhone();
        String code = mView.getCode();
        String newPassword = mView.getNewPassword();
        String ensurePassword = mView.getEnsurePassword();
        // Arguments are passed in verifyForm's order (phone, pwd, code, passAgin), not the order
        // they were read in.
        if (verifyForm(phone, newPassword, code, ensurePassword)) {
            submitPasswordToServer(phone, code, newPassword);
        }

    }

    private void submitPasswordToServer(String phone, String code, String newPassword) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("重置密码成功");
                toLoginActivity();
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                // Server code 4002 gets a fixed expired-or-wrong-code message; any other code
                // shows the server's own text.
                if(code == 4002){
                    mView.showToast("验证码已过期或验证码错误");
                }else{
                    mView.showToast(msg);
                }
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.showToast(msg);
            }
        };
        // Only the new password is hashed; the phone and code are sent as entered.
        model.resetPassword(phone, AppUtil.md5(newPassword),code,callback);
    }

    private void toLoginActivity() {
        // Exit runs before the login activity is started from the current view.
        BaseApplication.getInstance().exit();
        Intent intent = new Intent(mView, LoginActivity.class);
        mView.startActivity(intent);
    }

    private void findPasswordToServer(String phone) {
        mView.showLoading();
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                mView.dismissLoading();
                mView.showToast("验证码发送成功！");
                // The view's countdown starts only after the server accepts the send request;
                // failures leave it idle.
                mView.startTimeOut();
            }

            @Override
            public void onSuccess(List<String> result) {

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
        model.findPassword(phone, callback);
    }

    /**
     * Returns true only for a non-empty phone that passes StrUtil.isMobileNo; otherwise it toasts
     * the first failing reason.
     */
    public boolean verify(String phone) {
        boolean result = false;
        if (StrUtil.isEmpty(phone)) {
            mView.showToast("手机号不能为空");
        } else if (!StrUtil.isMobileNo(phone)) {
            mView.showToast("手机格式不正确");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Only null counts as missing here, so empty strings pass. The one other rule is that the two
     * passwords match exactly; the first four failures share one toast.
     */
    public boolean verify(String phone, String code, String newPassword, String ensurePassword) {
        boolean result;
        if (phone == null) {
            result = false;
            mView.showToast("信息没有填完哦！");
        } else if (code == null) {
            result = false;
            mView.showToast("信息没有填完哦！");
        } else if (newPassword == null) {
            result = false;
            mView.showToast("信息没有填完哦！");
        } else if (ensurePassword == null) {
            result = false;
            mView.showToast("信息没有填完哦！");
        } else if (!newPassword.equals(ensurePassword)) {
            result = false;
            mView.showToast("两次输入的密码不一致！请重新输入");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * The order of checks decides which single toast shows: phone, then code, then the new
     * password (empty, length, characters), then the confirmation (same three), and finally
     * equality. Example: a valid phone with an empty code toasts only the code message even if
     * both passwords are also empty.
     */
    private boolean verifyForm(String phone,String pwd,String code,String passAgin){
        boolean result = false;
        if (StrUtil.isEmpty(phone)) {
            mView.showToast("手机号不能为空");
        } else if (!StrUtil.isMobileNo(phone)) {
            mView.showToast("请输入11位手机号");
        } else if (StrUtil.isEmpty(code)) {
            mView.showToast("验证码不能为空");
        } else if (StrUtil.isEmpty(pwd)) {
            mView.showToast("新密码不能为空");
        } else if (!StrUtil.validLengthPwd(pwd)) {
            mView.showToast("密码长度不对,6-16位");
        }else if(!pwd.matches("[^\\s\\u4e00-\\u9fa5]+")){
            mView.showToast("新密码格式不正确");
        }else if (StrUtil.isEmpty(passAgin)) {
            mView.showToast("确认密码不能为空");
        } else if (!StrUtil.validLengthPwd(passAgin)) {
            mView.showToast("密码长度不对,6-16位");
        } else if(!passAgin.matches("[^\\s\\u4e00-\\u9fa5]+")){
            mView.showToast("确认密码格式不正确");
        } else if (!passAgin.equals(pwd)){
            mView.showToast("新密码与确定密码不一致");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 是否为单个既非空白也非汉字的字符
     * @param strPass
     * @return
     */
    public static boolean isRegisterPass(String strPass){
        // The pattern is compiled on each call. Because of the single-character anchor, "a"
        // matches but "ab" does not.
        String strPattern = "^[^\\s\\u4e00-\\u9fa5]$";
        Pattern pattern = Pattern.compile(strPattern);
        Matcher matcher = pattern.matcher(strPass);
        return matcher.matches();
    }
}
