/*
 * Fetches one class's work for a given week and keeps the returned weeks in the public list
 * `data`, which the activity shows. `getClassesWork` shows a loading indicator and sends the
 * request through `ClassModel`. On success the callback replaces `data` and rebinds the adapter
 * when `ifClear` is true, or appends to `data` otherwise. A response without `weekItem` counts as
 * the end of the data. Both error callbacks dismiss loading, end the list's refresh and load-more
 * state as failed and show a toast, and `onDestroy` cancels requests still in flight.
 */
package com.galteria.education.master.ui.classes.lesson.presenter;

import com.galteria.education.master.bean.ClassesWork;
import com.galteria.education.master.bean.Week;
import com.galteria.education.master.ui.classes.lesson.ClassesWorkActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ClassModel;

import java.util.ArrayList;
import java.util.List;

public class ClassesWorkPresenter extends PresenterImpl<ClassesWorkActivity> {

    private ClassModel model = new ClassModel();
    /**
     * On a clearing load this same list is handed to `bindAdapter`; later appends change it in
     * place and only call `showData`, with no rebind.
     */
    public ArrayList<Week> data = new ArrayList<>();


    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getClassesWork(int classesId, int week, boolean ifClear) {
        ClassesWorkFromServer(classesId, week, ifClear);
    }

    private void ClassesWorkFromServer(int classesId, int week, boolean ifClear) {

        mView.showLoading();

        Callback<ClassesWork> callback = new Callback<ClassesWork>() {
            @Override
            public void onSuccess(ClassesWork classesWork) {
                mView.dismissLoading();
                // This runs before the `weekItem` check, so a response with no more data still
                // ends refresh and load-more as a success.
                stopLoading(true);
                if (classesWork.weekItem != null) {
                    // `ifClear` true replaces the list with the first page and rebinds; false adds
                    // the next page's weeks to the end.
                    if (ifClear) {
                        data.clear();
                        data.addAll(classesWork.weekItem.weeks);
                        mView.bindAdapter(data);
                    } else {
                        data.addAll(classesWork.weekItem.weeks);
                    }
                    mView.showData();
                } else {
                    // A missing `weekItem` is read as no further weeks to load.
                    mView.noMoreData();
                }
            }

            // The list-shaped success only dismisses loading; the refresh and load-more indicators
            // are left as they are.
            @Override
            public void onSuccess(List<ClassesWork> result) {
                mView.dismissLoading();
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                stopLoading(false);
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                stopLoading(false);
                // HTTP failures show a fixed network-error toast instead of `msg`.
                mView.showToast("网络错误");
            }
        };
        model.getClassesWork(classesId, week, callback);
    }

    private void stopLoading(boolean ifSuccess) {
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }
}
