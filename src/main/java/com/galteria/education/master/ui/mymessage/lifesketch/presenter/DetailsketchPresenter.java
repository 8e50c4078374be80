/*
 * Loads one student's life-sketch entries page by page through LifeModel and pushes the results
 * into DetailsketchActivity. getLifesketch builds a callback that, on a list result, either
 * replaces or extends the shared data list, then stops the view's refresh and load-more indicators
 * and lets the view update its footer. On a server or network failure it stops the same
 * indicators, steps the view's page counter back for load-more requests and shows a toast.
 * onDestroy asks the model to cancel its pending requests.
 */
package com.galteria.education.master.ui.mymessage.lifesketch.presenter;

import com.galteria.education.master.bean.Lifesketch;
import com.galteria.education.master.ui.mymessage.lifesketch.DetailsketchActivity;
import com.galteria.education.master.ui.mymessage.lifesketch.model.LifeModel;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;

import java.util.ArrayList;
import java.util.List;

public class DetailsketchPresenter extends PresenterImpl<DetailsketchActivity>{

    LifeModel model = new LifeModel();

    /**
     * Backing list for the screen; a refresh hands this same object to the view's bindAdapter, and
     * later pages are appended to it in place.
     */
    public List<Lifesketch> data = new ArrayList<>();


    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }


    /**
     * 获取生活随记列表
     * @param studentId  学员Id
     * @param page 当前的页码
     * @param ifClear 是否清除列表数据，如果点击刷新数据，则ifClear =true
     */
    public void getLifesketch(int studentId, int page, final int pageSize, final boolean ifClear){

        Callback<Lifesketch> callback = new Callback<Lifesketch>() {
            @Override
            public void onSuccess(Lifesketch bean) {

            }

            @Override
            public void onSuccess(List<Lifesketch> result) {

                // The indicators are stopped before the list changes, with true so the
                // pull-to-refresh header ends as a success.
                stopLoading(true);

                // A refresh (ifClear true) drops the old rows and rebinds; a load-more only
                // appends, because the list given to bindAdapter is this same object.
                if (ifClear) {
                    data.clear();
                    data.addAll(result);
                    mView.bindAdapter(data);
                } else {
                    data.addAll(result);
                }

                mView.setPullLoadFooter();
            }


            @Override
            public void onServerError(int errCode, String msg) {
                stopLoading(false);
                // For a failed load-more the counter goes back, e.g. from 3 to 2, so it names the
                // last page that actually loaded; a failed refresh leaves it alone.
                if (!ifClear) mView.page--;
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                stopLoading(false);
                if (!ifClear) mView.page--;
                mView.showToast("网络错误");
            }
        };

        model.getLifesketch(page,pageSize,studentId,callback);

    }


    /**
     * Ends both the load-more footer and the pull-to-refresh header; ifSuccess is passed on to
     * stopRefresh.
     */
    private void stopLoading(boolean ifSuccess) {
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }
}
