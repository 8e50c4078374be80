/*
 * Edits one contact's name and mobile number. updateContact checks the input locally and sends the
 * request only when the checks pass. A loading indicator is shown while the request runs, and each
 * callback dismisses it. Success shows an "edit succeeded" toast and closes the screen, and
 * onDestroy cancels the model's outstanding requests.
 */
package com.galteria.education.master.ui.mymessage.contacts.presenter;

import com.galteria.education.master.ui.mymessage.contacts.UpdateContactsActivity;
import com.galteria.education.master.utils.StrUtil;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.MessageModel;

import java.util.List;

public class UpdateContactsPresenter extends PresenterImpl<UpdateContactsActivity> {
    MessageModel model=new MessageModel();
    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void updateContact(int userId, String mobile, String name) {
            if(verify(mobile,name)){
                updateContactToServer(userId,mobile,name);
            }
    }

    private void updateContactToServer(int userId, String mobile, String name) {
        mView.showLoading();
        Callback callback=new Callback() {
            @Override
            public void onSuccess(Object object) {
                mView.dismissLoading();
                mView.showToast("修改成功");
                mView.back();
            }

            @Override
            public void onSuccess(List data) {
                mView.dismissLoading();
            }

            @Override
            public void onServerError(int errorCode, String error) {
                mView.dismissLoading();
                mView.showToast(error);
            }

            @Override
            public void onHttpError(String error) {
                mView.dismissLoading();
                // Transport failures show a fixed "network error" toast, while server errors show
                // the server's own message.
                mView.showToast("网络错误");
            }
        };

        model.updateContact(userId,mobile,name,callback);
    }

    /**
     * Checks the name before the mobile number, so only the first failing rule produces a toast
     * ("name cannot be empty" or "mobile number format is incorrect"). Returns true only when both
     * checks pass.
     */
    private boolean verify(String mobile, String name) {
        boolean result=false;
        if(name.equals("")){
            mView.showToast("姓名不能为空");
        }else if(!StrUtil.isMobileNo(mobile)){
            mView.showToast("手机号码格式不正确");
        }else {
            result=true;
        }
        return result;
    }
}
