/*
 * Loads a class's space feed page by page. getClassedSpace shows the loading indicator and asks
 * ClassModel for one page. The callback merges the result into the shared data list, hands that
 * list to the view, and stops the view's refresh and load-more indicators. onDestroy cancels any
 * request still in flight.
 */
package com.galteria.education.master.ui.classes.space.presenter;

import com.galteria.education.master.bean.ClassesSpcItem;
import com.galteria.education.master.ui.classes.space.ClassesSpaceActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ClassModel;

import java.util.ArrayList;
import java.util.List;

public class ClassesSpacePresenter extends PresenterImpl<ClassesSpaceActivity> {

    private ClassModel model = new ClassModel();
    /**
     * The list the view shows. The presenter keeps it across pages and passes the same instance to
     * updateAdapter each time.
     */
    public ArrayList<ClassesSpcItem> data = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getClassedSpace(int classesId, int page, int pageSize, boolean ifClear) {
        ClassedSpaceFromServer(classesId, page, pageSize,ifClear);
    }

    private void ClassedSpaceFromServer(int classesId, int page, int pageSize,final boolean ifclear) {
        mView.showLoading();
        Callback<ClassesSpcItem> callback = new Callback<ClassesSpcItem>() {
            @Override
            public void onSuccess(ClassesSpcItem object) {
                // Only the list variant updates the feed; a single-object reply just closes the
                // loading indicator.
                mView.dismissLoading();
            }

            @Override
            public void onSuccess(List<ClassesSpcItem> object) {
                mView.dismissLoading();
                stopLoading(true);
                // A clearing load replaces the list. Otherwise the page is appended, and an empty
                // page tells the view there is no more data.
                if(ifclear) {
                    data.clear();
                    data.addAll(object);
                } else{
                        data.addAll(object);
                        if (object.isEmpty()) {
                            mView.noMoreData();
                        }
                }

                mView.updateAdapter(data);
                mView.setPullLoadFooter();
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();

                stopLoading(false);
                // A failed non-clearing load decrements the view's page counter, e.g. from 3 back
                // to 2; a clearing load leaves the counter as it is.
                if (!ifclear) mView.page--;
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                stopLoading(false);
                if (!ifclear) mView.page--;
                mView.showToast("网络错误");
            }
        };

        model.getClassesSpace(classesId, page, pageSize, callback);
    }

    private void stopLoading(boolean ifSuccess) {
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }
}
