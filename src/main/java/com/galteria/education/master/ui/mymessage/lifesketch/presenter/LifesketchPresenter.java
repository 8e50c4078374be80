/*
 * Loads a class's life-sketch entries page by page through LifeModel for LifesketchActivity, with
 * a loading indicator shown for the length of each request. Each callback path dismisses that
 * indicator first; list results then replace the shared data list on refresh or extend it on
 * load-more, followed by a footer update. Server and network failures stop the list indicators,
 * step the view's page counter back for load-more calls and show a toast. onDestroy asks the model
 * to cancel its pending requests.
 */
package com.galteria.education.master.ui.mymessage.lifesketch.presenter;

import com.galteria.education.master.bean.Lifesketch;
import com.galteria.education.master.ui.mymessage.lifesketch.LifesketchActivity;
import com.galteria.education.master.ui.mymessage.lifesketch.model.LifeModel;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;

import java.util.ArrayList;
import java.util.List;

public class LifesketchPresenter extends PresenterImpl<LifesketchActivity>{

    LifeModel model = new LifeModel();

    /**
     * Same list object the view receives in bindAdapter on refresh; later pages are appended to it
     * in place.
     */
    public List<Lifesketch> data = new ArrayList<>();


    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }


    /**
     * 获取生活随记列表
     * @param classesId  班级Id
     * @param page 当前的页码
     * @param ifClear 是否清除列表数据，如果点击刷新数据，则ifClear =true
     */
    public void getLifesketch(int classesId,int page,final int pageSize,final boolean ifClear){

        // Shown before the request starts; each of the four callback methods below dismisses it,
        // so any outcome clears it.
        mView.showLoading();

        Callback<Lifesketch> callback = new Callback<Lifesketch>() {
            @Override
            public void onSuccess(Lifesketch bean) {
                mView.dismissLoading();
            }

            @Override
            public void onSuccess(List<Lifesketch> result) {
                mView.dismissLoading();
                stopLoading(true);

                // ifClear true means a refresh: old rows are cleared and the view rebinds;
                // otherwise rows are added to the list that is already bound.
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
                mView.dismissLoading();
                stopLoading(false);
                // On a failed load-more the page counter moves back, e.g. 3 to 2, so it names the
                // last page that loaded; a failed refresh leaves it unchanged.
                if (!ifClear) mView.page--;
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                stopLoading(false);
                if (!ifClear) mView.page--;
                mView.showToast("网络错误");
            }
        };

        model.getLifesketchList(pageSize,page,classesId,callback);

    }


    private void stopLoading(boolean ifSuccess) {
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }
}
