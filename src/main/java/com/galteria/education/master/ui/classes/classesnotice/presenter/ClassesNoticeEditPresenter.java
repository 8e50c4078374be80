/*
 * Presenter for the notice edit screen: getNewsDetailsById fetches one notice through the model
 * and hands it to the view, and updateNotice sends the edited bean and, on success, calls the
 * view's backRefresh. Both calls show the loading indicator first, and every callback branch
 * dismisses it, so it never stays up after a reply. onDestroy cancels the model's pending
 * requests.
 */
package com.galteria.education.master.ui.classes.classesnotice.presenter;

import android.util.Log;

import com.galteria.education.master.bean.NoticeEditorBean;
import com.galteria.education.master.bean.SchoolNewsDetailBean;
import com.galteria.education.master.model.impl.SchoolNewsDetailModle;
import com.galteria.education.master.ui.classes.classesnotice.ClassesNoticeEditActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;

import java.util.List;

/**
 * 修改班级通知：loads the notice and sends the edited title and content back.
 */
public class ClassesNoticeEditPresenter extends PresenterImpl<ClassesNoticeEditActivity> {
    /**
     * One model serves both requests, so the single cancelAllRequest in onDestroy covers each of
     * them.
     */
    private SchoolNewsDetailModle newsModel = new SchoolNewsDetailModle();

    @Override
    public void onDestroy() {
        super.onDestroy();
        newsModel.cancelAllRequest();
    }

    //获取详情
    public void getNewsDetailsById(String id) {
        mView.showLoading();
        Callback<SchoolNewsDetailBean> callback = new Callback<SchoolNewsDetailBean>() {
            @Override
            public void onSuccess(SchoolNewsDetailBean bean) {
                mView.dismissLoading();
                mView.initNotice(bean);
            }

            // A list reply is not passed to the view; only the indicator is cleared.
            @Override
            public void onSuccess(List<SchoolNewsDetailBean> result) {
                mView.dismissLoading();
            }

            @Override
            public void onServerError(int code, String msg) {
                // Server errors show the server's own message, while network failures show a fixed
                // text.
                mView.dismissLoading();
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.showToast("网络错误");
            }
        };
        newsModel.getDateById(id, callback);
    }

    //更新通知
    public void updateNotice(NoticeEditorBean bean) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("修改成功");
                // Only success reaches backRefresh; failures just toast and log.
                mView.backRefresh();
            }

            @Override
            public void onSuccess(List result) {
                mView.dismissLoading();
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                mView.showToast("修改失败");
                // The user sees one generic failure text; the raw message goes only to the log,
                // with one prefix for server errors and another for network errors.
                Log.e(TAG, "ose " + msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.showToast("修改失败");
                Log.e(TAG, "ohe " + msg);
            }
        };
        newsModel.updateNotice(bean, callback);
    }
}
