/*
 * Loads the user's profile into the personal-information view and saves edits back, optionally
 * uploading one file given by path. getUserInformation must succeed before updataInformation: the
 * username and signature sent on save come only from that load, and verify rejects a null
 * username. During an upload, model progress goes through listener to mHandler, which updates and
 * then closes the DialogMessage.
 */
package com.galteria.education.master.ui.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galteria.education.master.bean.UpdataUser;
import com.galteria.education.master.bean.UpdateUserInformation;
import com.galteria.education.master.bean.UserInformation;
import com.galteria.education.master.ui.mymessage.PerInformationActivity;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.BaseModle;
import com.galteria.education.master.utils.net.model.SettingModle;
import com.galteria.education.master.widget.DialogMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PerInformationPresenter extends PresenterImpl<PerInformationActivity> {
    private SettingModle model = new SettingModle();
    /**
     * Set only by a successful profile load; a save sends these, not values read from the view, so
     * they stay null until a load succeeds.
     */
    private String username;
    private String signature;
    private DialogMessage mDialogMessage;

    /**
     * UPLOAD_SUCCESS closes the progress dialog and is sent after every save outcome except a list
     * success; UPLOADING carries an int percent in obj.
     */
    private final int UPLOAD_SUCCESS = 1001;
    private final int UPLOADING = 1002;

    @Override

    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getUserInformation(){
        userInformationtoServer();
    }

    private void userInformationtoServer() {
        mView.showLoading();
        // Each path except the list success dismisses loading; errors show the server or HTTP
        // message as a toast.
        Callback<UserInformation> callback = new Callback<UserInformation>() {
            @Override
            public void onSuccess(UserInformation userInformation) {
                Log.i("devlog",userInformation.toString());
                mView.dismissLoading();
                mView.setInformation(userInformation);
                username=userInformation.username;
                signature=userInformation.signature;
            }

            @Override
            public void onSuccess(List<UserInformation> result) {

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
        model.getUserInformation(callback);
    }

    public void updataInformation(String path) {

        String phoneNum = mView.getUser_phone().getText().toString();
        String realName = mView.getUsername().getText().toString();
        String birthday = mView.getBirthday();
        String sex = mView.getUser_gender().getText().toString();
        String email = mView.getUser_mail().getText().toString();
        // Nothing is sent unless verify passes; when it fails, verify has already shown the reason
        // as a toast.
        boolean valid = verify(username,phoneNum,realName,birthday,sex,email,signature);
        if(valid){
            // realName is checked by verify and sent as entered.
            updataUserInformationToServer(path,username,phoneNum,realName,birthday,sex,email,signature);
        }
    }

    private void updataUserInformationToServer(String path,String username, String phoneNum, String realName,  String birthday, String sex, String email,
                                               String signature) {
        mView.showLoading();
        final Callback<UpdataUser> callback = new Callback<UpdataUser>() {
            @Override
            public void onSuccess(UpdataUser updataUser) {
                mView.dismissLoading();
                mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                mView.showToast("保存成功");
                mView.updateSuccess();
            }

            @Override
            public void onSuccess(List<UpdataUser> result) {
                mView.dismissLoading();
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
            }
        };

        //以下是把参数封装到bean中（可以直接封装到Model中）
        UpdateUserInformation param = new UpdateUserInformation();
        param.username=username;
        param.phoneNum = phoneNum;
        param.realName = realName;
        param.birthday = birthday;
        // sex goes to the server as "1" only when the view text is exactly "男"; any other text,
        // empty included, becomes "0".
        String s = "0";
        if("男".equals(sex)){
            s = "1";
        }
        param.sex = s;
        param.email = email;
        param.signature = signature;

        mDialogMessage = new DialogMessage(mView);
        List<File> fileList = new ArrayList<>();
        // With a path, the listener is attached and the dialog shown before the request starts, so
        // progress messages have a dialog to update; without one, the dialog is never shown and
        // null is passed for the file list.
        if (path != null) {
            File file = new File(path);
            fileList.add(file);
            model.setListener(listener);
            mDialogMessage.showDialog();
            model.updataUserInformation(null,username,phoneNum,realName,birthday,s,email,signature,fileList, callback);
        } else {
            model.updataUserInformation(null,username,phoneNum,realName,birthday,s,email,signature,null, callback);
        }
    }

    /**
     * Returns true only when every argument except signature is non-null and the email passes
     * Tools.isEmail; a single toast names the first failure, with missing fields checked before
     * email format. Only null counts as missing, so an empty string passes.
     */
    private boolean verify(String username,String phoneNum, String realname,  String birthday, String sex,
                           String email, String signature) {
        boolean result = false;
        if (username != null && phoneNum != null && realname != null && birthday != null && sex != null && email != null) {
            if (!Tools.isEmail(email)) {
                mView.showToast("邮件格式不正确！");
            } else {
                result = true;
            }
        } else {
            result = false;
            mView.showToast("信息没有填完哦！");
        }
        return result;
    }

    /**
     * Converts the progress fraction to a whole percent, e.g. 0.457 becomes 45 after the cast
     * truncates, and posts it so the dialog is changed on mHandler's thread.
     */
    BaseModle.ProgressListener listener = new BaseModle.ProgressListener() {
        @Override
        public void OnProgressListener(float progress) {
            Message msg = new Message();
            msg.obj = (int) (progress * 100);
            msg.what = UPLOADING;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates the
     * presenter; UPLOADING shows obj plus a percent sign, e.g. "45%".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    mDialogMessage.dissmissDialog();
                    break;
                case UPLOADING:
                    mDialogMessage.setMessage(msg.obj.toString() + "%");
                    break;
            }
        }
    };
}
