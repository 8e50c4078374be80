/*
 * Loads a class's homework one page at a time for ClassesHomeworkActivity and keeps every loaded
 * item in data. A call with ifClear true acts as a refresh: the list is emptied, refilled and
 * bound to the view's adapter. A call with ifClear false appends to the same list without
 * rebinding. Every outcome hides the loading spinner and ends the view's refresh and load-more
 * states. A failed load-more steps the view's page counter back so that page can be asked for
 * again.
 */
package com.galteria.education.master.ui.classes.dailywork.presenter;

import com.galteria.education.master.bean.Homework;
import com.galteria.education.master.ui.classes.dailywork.ClassesHomeworkActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ClassModel;

import java.util.ArrayList;
import java.util.List;

public class ClassesHomeworkPresenter extends PresenterImpl<ClassesHomeworkActivity> {
    private ClassModel model = new ClassModel();
    /**
     * Only refreshes pass this list to bindAdapter; appends change it in place.
     */
    public List<Homework> data = new ArrayList<>();
    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getClassesHomework(int classesId,int page,int pageSize, boolean ifClear){
        ClassesHomeworkFromServer(classesId,page,pageSize,ifClear);
    }

    private void ClassesHomeworkFromServer(int classesId,int page,int pageSize, final boolean ifClear) {
        mView.showLoading();
        Callback<Homework> callback = new Callback<Homework>() {
            @Override
            public void onSuccess(Homework bean) {
                // The single-object success only hides the spinner; page results arrive through
                // the list variant below.
                mView.dismissLoading();
            }

            @Override
            public void onSuccess(List<Homework> notes) {
                mView.dismissLoading();
                // Both stopLoad and stopRefresh run whichever gesture started the load, with true
                // marking success.
                stopLoading(true);
                if (ifClear) {
                    data.clear();
                    data.addAll(notes);
                    mView.bindAdapter(data);
                } else {
                    data.addAll(notes);
                }
                mView.setPullLoadFooter();
            }

            @Override
            public void onServerError(int errorCode, String message) {
                mView.dismissLoading();
                stopLoading(false);
                // Example: a load-more that raised page from 2 to 3 and then failed sets it back
                // to 2, so the next pull requests page 3 again.
                if (!ifClear) mView.page--;
                mView.showToast(message);
            }

            @Override
            public void onHttpError(String message) {
                mView.dismissLoading();
                stopLoading(false);
                if (!ifClear) mView.page--;
                mView.showToast("网络错误");
            }
        };
        model.getClassesHomework(classesId,page,pageSize,callback);
    }

    private void stopLoading(boolean ifSuccess) {
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }
}
