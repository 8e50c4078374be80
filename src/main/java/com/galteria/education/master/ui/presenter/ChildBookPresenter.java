/*
 * Loads a list of child books for the early-education screen, choosing which model request to make
 * from an index code. One callback serves every variant. On a list result it replaces the public
 * data list and binds the result to the view; on any error it only stops the refresh and loading
 * indicators. Requests are cancelled on destroy.
 */
package com.galteria.education.master.ui.presenter;

import com.galteria.education.master.bean.ChildBook;
import com.galteria.education.master.ui.earlyeducation.ChildBookActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.EarlyEducationModel;

import java.util.ArrayList;
import java.util.List;

public class ChildBookPresenter extends PresenterImpl<ChildBookActivity> {

    private EarlyEducationModel model = new EarlyEducationModel();
    /**
     * Holds the latest list result; it is cleared and refilled on each successful load, so it has
     * the same items the adapter was given.
     */
    public List<ChildBook> data = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getChildBook(int index) {
        childBookFromServer(index);
    }

    private void childBookFromServer(int index) {
        mView.showLoading();
        Callback<ChildBook> callback = new Callback<ChildBook>() {
            @Override
            public void onSuccess(ChildBook childBook) { }

            @Override
            public void onSuccess(List<ChildBook> result) {
                mView.dismissLoading();
                mView.stopRefresh();
                // Clearing first means a new load replaces the old items instead of appending to
                // them.
                data.clear();
                data.addAll(result);
                mView.bindAdapter(result);
            }

            // Errors leave data untouched and show no message to the user.
            @Override
            public void onServerError(int code, String msg) {
                mView.stopRefresh();
                mView.dismissLoading();
            }

            @Override
            public void onHttpError(String msg) {
                mView.stopRefresh();
                mView.dismissLoading();
            }
        };
        getDataByIndex(index,callback);
    }

    /**
     * Only 64 and 98 select their own requests; every other value, including zero or negatives,
     * falls back to the stories request. Example: index 5 calls getStories.
     */
    private void getDataByIndex(int index,Callback<ChildBook> callback) {
        switch (index) {
            case 64:
                model.getJinchengPlayGround(callback);
                break;
            case 98:
                model.getChildBook(callback);
                break;
            default:
                model.getStories(callback);
                break;
        }
    }
}
