/*
 * Loads one notice's detail by id for the teacher notice screen and passes a single-object result
 * to the view's updateUI. A loading indicator is shown before the request and dismissed on every
 * callback path; failures are written only to the log, so the user sees no message.
 */
package com.galteria.education.master.ui.presenter.impl;

import android.util.Log;

import com.galteria.education.master.bean.SchoolNewsDetailBean;
import com.galteria.education.master.model.impl.SchoolNewsDetailModle;
import com.galteria.education.master.ui.school.TeacherNoticeDetailActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;

import java.util.List;

public class NoticeDetailPresenter extends PresenterImpl<TeacherNoticeDetailActivity>  {
    private SchoolNewsDetailModle model = new SchoolNewsDetailModle();
    public void getNewsDetailsById(String id){
        mView.showLoading();
        Callback<SchoolNewsDetailBean> callback = new Callback<SchoolNewsDetailBean>() {
            @Override
            public void onSuccess(SchoolNewsDetailBean bean) {
                Log.e("devlog",bean.toString());
                mView.dismissLoading();
                mView.updateUI(bean);
            }

            // A list result dismisses loading but leaves the view unchanged.
            @Override
            public void onSuccess(List<SchoolNewsDetailBean> result) {
                mView.dismissLoading();
                Log.e("devlog","list result.......................");
            }

            // The SE and HE log prefixes tell server errors apart from HTTP errors, each logged
            // with its code or message.
            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                Log.e("devlog","SE: "+code+" "+msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                Log.e("devlog","HE: "+msg);

            }
        };
        Log.i("devlog","request send");
        model.getDateById(id,callback);
    }

}
