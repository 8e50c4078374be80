/*
 * Sends the account requests: login, school information, and the two password-recovery calls. Each
 * method fills a request object from its arguments and posts it through the inherited
 * postCallbackObject, so results arrive only through the callback. findPassword sends only the
 * phone number, while resetPassword sends that number again together with the new password and
 * smscode.
 */
package com.galteria.education.master.utils.net.model;

import com.galteria.education.master.bean.SchoolIntroduce;
import com.galteria.education.master.bean.TeacherInfo;
import com.galteria.education.master.ui.school.schoolinfo.request.SchoolParm;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.request.ForgetPasswordParam;
import com.galteria.education.master.utils.net.request.LoginParam;
import com.galteria.education.master.utils.net.request.ResetPasswordParam;

public class ManagerModel extends BaseModle {

    public void login(String account, String password, final Callback<TeacherInfo> callback) {
        LoginParam params = new LoginParam();
        params.account = account;
        params.password = password;
        postCallbackObject(params, callback, TAG);
    }

    public void getSchoolInfo(final Callback<SchoolIntroduce> callback) {
        // Builds the same SchoolParm request that SchoolModel.SchoolIntroduce sends.
        SchoolParm params = new SchoolParm();
        postCallbackObject(params, callback, TAG);
    }

    /*找回密码*/
    public void findPassword(String account, final Callback<String> callback) {
        ForgetPasswordParam param = new ForgetPasswordParam();
        // The account argument is sent in the field named cellphone.
        param.cellphone = account;
        postCallbackObject(param, callback, TAG);
    }

    /*重置密码*/
    public void resetPassword(String cellphone, String password, String smscode, final Callback callback) {
        ResetPasswordParam param = new ResetPasswordParam();
        param.cellphone = cellphone;
        param.password = password;
        param.smscode = smscode;
        postCallbackObject(param, callback, TAG);
    }
}
