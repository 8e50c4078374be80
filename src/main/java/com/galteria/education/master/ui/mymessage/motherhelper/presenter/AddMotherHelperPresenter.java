/*
 * Presenter for the add screen. It checks that both fields are filled, shows a loading state and
 * posts the release request through its model. The callback then hides the loading state and
 * reports the outcome on the view.
 */
package com.galteria.education.master.ui.mymessage.motherhelper.presenter;

import com.galteria.education.master.ui.mymessage.motherhelper.AddMotherHelperActivity;
import com.galteria.education.master.ui.mymessage.motherhelper.model.MotherHelperModel;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;

import java.util.List;

public class AddMotherHelperPresenter extends PresenterImpl<AddMotherHelperActivity> {

    /**
     * This model belongs to this presenter alone, so onDestroy cancels all of its requests.
     */
    MotherHelperModel model=new MotherHelperModel();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void releaseMotherHelper(String title,String description){
        // title and description must be non-null. An empty string in either stops here with a
        // toast and sends no request, but text made only of spaces still passes.
        if (title.equals("")||description.equals("")){
            mView.showToast("信息没有填完");
            return;
        }
        mView.showLoading();
        Callback callback=new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("发布成功");
                mView.back();
            }

            @Override
            public void onSuccess(List result) {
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
        model.releaseMotherHelper(title,description,callback);
    }
}
