/*
 * Sends one weekly evaluation text for a class and a set of students. The text is read from the
 * screen at call time, and empty text stops with a toast. Otherwise a loading indicator is shown
 * and the request goes through MessageModel. Its callbacks dismiss the indicator, report errors as
 * toasts, and on success leave the screen through the view's back method.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate.presenter;

import com.galteria.education.master.ui.mymessage.weeklyevaluate.ReleaseWeekevaluateActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.MessageModel;

import java.util.List;

public class ReleaseWeekevaluatePresenter extends PresenterImpl<ReleaseWeekevaluateActivity> {
    MessageModel model = new MessageModel();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled with the screen, since every callback uses mView.
        model.cancelAllRequest();
    }

    /**
     * studentIds is passed to the model unchanged as one string.
     */
    public void releaseWeeklyEvaluation(int classesId, String studentIds) {
        // Content comes from the view, not from a parameter, so the text field must be filled
        // before this is called.
        String content = mView.getContent();
        if (content == null || content.equals("")) {
            mView.showToast("必须添加评价内容");
            return;
        }
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("评价成功");
                mView.back();
            }

            @Override
            public void onSuccess(List result) {
                // A list result only dismisses the indicator: no toast, no navigation.
                mView.dismissLoading();
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.showToast("网络错误");
            }
        };
        mView.showLoading();
        model.releaseWeeklyEvaluation(content,classesId,studentIds,callback);
    }
}
