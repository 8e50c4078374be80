/*
 * Requests a school news item's detail by id and hands a single-object result to the view's
 * updateUI.
 */
package com.galteria.education.master.ui.presenter.impl;

import com.galteria.education.master.bean.SchoolNewsDetailBean;
import com.galteria.education.master.model.impl.SchoolNewsDetailModle;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNewsDetailsActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;

import java.util.List;

public class SchoolNewDetailsPresenter extends PresenterImpl<SchoolNewsDetailsActivity>{
    private SchoolNewsDetailModle model = new SchoolNewsDetailModle();

    /**
     * Shows no loading indicator itself; the list and error paths call dismissLoading, while a
     * single-object result only updates the view. Errors show nothing to the user.
     */
    public void getNewsDetailsById(String id){
        Callback<SchoolNewsDetailBean> callback = new Callback<SchoolNewsDetailBean>() {
            @Override
            public void onSuccess(SchoolNewsDetailBean bean) {
                mView.updateUI(bean);
            }

            @Override
            public void onSuccess(List<SchoolNewsDetailBean> result) {
                mView.dismissLoading();
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
            }
        };

        model.getDateById(id,callback);
    }

}
