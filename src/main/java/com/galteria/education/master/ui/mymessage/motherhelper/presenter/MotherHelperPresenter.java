/*
 * Presenter for the mother-helper list. It reads the search text from the view, requests one page
 * through the model and keeps the loaded items in the public data list. A refresh (ifClear true)
 * replaces the list's contents and binds it to the view again, while a load-more appends to the
 * same list. Every outcome except the single-object success stops the view's load and refresh
 * indicators through stopLoading.
 */
package com.galteria.education.master.ui.mymessage.motherhelper.presenter;

import com.galteria.education.master.bean.MotherHelper;
import com.galteria.education.master.ui.mymessage.motherhelper.MotherHelperActivity;
import com.galteria.education.master.ui.mymessage.motherhelper.model.MotherHelperModel;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;

import java.util.ArrayList;
import java.util.List;

public class MotherHelperPresenter extends PresenterImpl<MotherHelperActivity> {

    MotherHelperModel model=new MotherHelperModel();
    /**
     * Public and changed in place; bindAdapter is called only on refresh, never after an append.
     */
    public List<MotherHelper> data=new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getMotherHelperList(int pageSize,int page,boolean ifClear){
        String search=mView.getName();
        getMotherHelperFromServer(pageSize,page,search,ifClear);
    }

    private void getMotherHelperFromServer(int pageSize,int page,String search,final boolean ifClear){
        Callback<MotherHelper> callback=new Callback<MotherHelper>() {
            @Override
            public void onSuccess(MotherHelper motherHelper) {

            }

            @Override
            public void onSuccess(List<MotherHelper> result) {
                stopLoading(true);
                if (ifClear){
                    data.clear();
                    data.addAll(result);
                    mView.bindAdapter(data);
                }else{
                    data.addAll(result);
                }
                mView.setPullLoadFooter();
            }

            @Override
            public void onServerError(int code, String msg) {
                // A server error is always treated as the end of the data, so noMoreData is called
                // for both refresh and load-more.
                stopLoading(false);
                mView.noMoreData();
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                stopLoading(false);
                // On a network failure during load-more, the view's page counter is decremented. A
                // refresh leaves the counter unchanged.
                if (!ifClear) mView.page--;
                mView.showToast("网络错误");
            }
        };
        // No date filter is applied here, because both time bounds are null.
        model.getMotherHelperList(pageSize,page,search,null,null,callback);
    }

    private void stopLoading(boolean ifSuccess){
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }
}
