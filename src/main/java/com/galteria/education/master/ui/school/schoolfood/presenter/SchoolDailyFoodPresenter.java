/*
 * Fetches daily food pages for SchoolDailyFoodActivity through SchoolModel and keeps the
 * accumulated results in mFoodList, which the activity reads to size its list. Each request shows
 * loading. Its callback dismisses loading, stops the list's indicators through stoploading, and
 * then replaces or appends to mFoodList. onDestroy cancels pending model requests.
 */
package com.galteria.education.master.ui.school.schoolfood.presenter;

import com.galteria.education.master.bean.Food;
import com.galteria.education.master.ui.school.schoolfood.SchoolDailyFoodActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.SchoolModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SchoolDailyFoodPresenter extends PresenterImpl<SchoolDailyFoodActivity> {
    private SchoolModel model = new SchoolModel();
    /**
     * Shared with the activity's adapter through bindAdapter. It is only cleared and filled in
     * place, never reassigned, so that reference stays valid.
     */
    public List<Food> mFoodList = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getFoodList(int pageNo, int pageSize, boolean ifClear) {
        // Every request uses the same fixed start date; only the page number varies.
        String startdate = "2015-08-06";
        getFoodListToServer(startdate, pageNo, pageSize, ifClear);
    }

    private void getFoodListToServer(String startDate, int pageNo, int pageSizeNum, final boolean ifclear) {
        mView.showLoading();
        Callback<Food> callback = new Callback<Food>() {
            @Override
            public void onSuccess(Food foodCaption) {
                mView.dismissLoading();
            }

            @Override
            public void onSuccess(List<Food> foodList) {
                mView.dismissLoading();
                stoploading(true);
                // A clearing load replaces the contents and installs a fresh adapter. Otherwise
                // the new page is appended to the list the adapter already holds.
                if(ifclear){
                    mFoodList.clear();
                    mFoodList.addAll(foodList);
                    mView.bindAdapter(mFoodList);
                }
                else mFoodList.addAll(foodList);

                mView.setPullLoadFooter();
            }

            @Override
            public void onServerError(int status, String sysMessage) {
                mView.dismissLoading();
                stoploading(false);
                // Undoes the activity's page++ from onLoadMore, so a retry fetches the same page.
                // Refreshes already sit at page 1.
                if(!ifclear) mView.page--;
                mView.showToast(sysMessage);
                // A status of 2200 additionally disables the load-more footer.
                if(status == 2200)
                    mView.noMoreData();
            }

            @Override
            public void onHttpError(String errorMessageString) {
                mView.dismissLoading();
                stoploading(false);
                if(!ifclear) mView.page--;
                mView.showToast(errorMessageString);
            }
        };
        model.getFoodList(startDate, pageNo, pageSizeNum, callback);
    }

    private void stoploading(boolean isSuccess){
        mView.stopLoad();
        mView.stopRefresh(isSuccess);
    }

    public static String getTime(Date time) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = formatter.format(time);
        return dateString;
    }
}
