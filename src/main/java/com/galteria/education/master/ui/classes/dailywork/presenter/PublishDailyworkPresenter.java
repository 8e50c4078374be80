/*
 * Publishes a daily homework for a class. It reads the title and content from
 * PublishDailyworkActivity, rejects either if empty, then asks ClassModel to send them with the
 * class id. The spinner shows before the request and is hidden in every callback. Only the
 * single-object success toasts and calls back(), which closes the screen with a result.
 */
package com.galteria.education.master.ui.classes.dailywork.presenter;

import com.galteria.education.master.ui.classes.dailywork.PublishDailyworkActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ClassModel;

import java.util.List;

public class PublishDailyworkPresenter extends PresenterImpl<PublishDailyworkActivity> {
    ClassModel model = new ClassModel();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void publishDailywork(int classesId){
        String title = mView.getTitla();
        String content = mView.getContent();
        if (verify(title,content)){
            mView.showLoading();
            // A raw Callback is used because the response body is never read; only which callback
            // fires matters.
            Callback callback = new Callback() {
                @Override
                public void onSuccess(Object bean) {
                    mView.dismissLoading();
                    mView.showToast("发布成功");
                    mView.back();
                }

                @Override
                public void onSuccess(List notes) {
                    mView.dismissLoading();
                }

                @Override
                public void onServerError(int errorCode, String message) {
                    mView.dismissLoading();
                    mView.showToast(message);
                }

                @Override
                public void onHttpError(String message) {
                    mView.dismissLoading();
                    mView.showToast("网络错误");
                }
            };
            model.publishDailywork(content,classesId,title,callback);
        }
    }

    private boolean verify(String title, String content) {
        // Only exactly empty text fails, so a title of spaces passes. The title is checked first,
        // so with both fields empty only the title message appears.
        if (title.equals("")){
            mView.showToast("必须输入标题");
            return false;
        }else if (content.equals("")){
            mView.showToast("必须输入内容");
            return false;
        }else {
            return true;
        }
    }
}
