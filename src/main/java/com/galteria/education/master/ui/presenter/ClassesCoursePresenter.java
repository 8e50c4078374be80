/*
 * Fetches a class's course list for a given type and shows it on the course detail screen. A list
 * result replaces the public data list, which is then handed to the view's adapter. Errors stop
 * refresh and loading and show the server or network message. Outstanding requests are cancelled
 * on destroy.
 */
package com.galteria.education.master.ui.presenter;

import com.galteria.education.master.bean.ChildBook;
import com.galteria.education.master.ui.classes.ClassesCourseDetailActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ClassModel;

import java.util.ArrayList;
import java.util.List;

public class ClassesCoursePresenter extends PresenterImpl<ClassesCourseDetailActivity> {

    private ClassModel model = new ClassModel();
    /**
     * Reused across loads; cleared and refilled on each list result rather than replaced.
     */
    public List<ChildBook> data = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getClassesCourse(int type) {
        classesCourseFromServer(type);
    }

    private void classesCourseFromServer(int type) {
        mView.showLoading();
        Callback<ChildBook> callback = new Callback<ChildBook>() {
            @Override
            public void onSuccess(ChildBook classesCourse) { }

            @Override
            public void onSuccess(List<ChildBook> result) {
                mView.dismissLoading();
                mView.stopRefresh();
                data.clear();
                data.addAll(result);
                // Binds the presenter's own list rather than the result, so the view receives the
                // same list instance on every load.
                mView.bindAdapter(data);
            }

            // Unlike a success, an error leaves data as it was, so the previous courses stay
            // bound.
            @Override
            public void onServerError(int code, String msg) {
                mView.stopRefresh();
                mView.dismissLoading();
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.stopRefresh();
                mView.dismissLoading();
                mView.showToast(msg);
            }
        };
        model.getClassesCourse(type, callback);
    }
}
