/*
 * Reads and updates user profile data and changes the password. Each method fills one request
 * object and posts it through the inherited postCallbackObject with the caller's callback. The
 * profile update uses the overload that also takes a file list, so the new profile fields and the
 * files go in one request.
 */
package com.galteria.education.master.utils.net.model;

import com.galteria.education.master.bean.UpdataUser;
import com.galteria.education.master.bean.UserInformation;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.request.UpdataPasswordParam;
import com.galteria.education.master.utils.net.request.UpdataUserInformationParam;
import com.galteria.education.master.utils.net.request.UserInformationParam;

import java.io.File;
import java.util.List;

public class SettingModle extends BaseModle {


    public void getUserInformation(final Callback<UserInformation> callback) {
        // No fields are set, so the request carries no user id of its own.
        UserInformationParam param = new UserInformationParam();
        postCallbackObject(param, callback, TAG);
    }

    public void updataUserInformation(String path, String username, String phoneNum, String realName, String birthday, String sex, String email, String signature, List<File> files, final Callback<UpdataUser> callback) {
        UpdataUserInformationParam params = new UpdataUserInformationParam();
        params.username = username;
        params.phoneNum = phoneNum;
        params.realName = realName;
        params.birthday = birthday;
        params.sex = sex;
        params.email = email;
        params.signature = signature;

        postCallbackObject(params, files, callback, TAG);
    }

    public void updataPassword(String password, String newpassword, final Callback callback) {
        // The current password and the new one are both sent in the same request.
        UpdataPasswordParam params = new UpdataPasswordParam();
        params.password = password;
        params.newpassword = newpassword;
        postCallbackObject(params, callback, TAG);

    }


}
