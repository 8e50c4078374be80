/*
 * Loads the school introduction for SchoolIntroduceActivity through ManagerModel. getSchoolInfo
 * shows loading and starts the request. A non-null single result goes to loadSchoolInfo, and a
 * null one shows a toast. Server and HTTP errors only dismiss loading, with no message. onDestroy
 * cancels pending requests.
 */
package com.galteria.education.master.ui.school.schoolinfo.presenter;

import com.galteria.education.master.bean.SchoolIntroduce;
import com.galteria.education.master.ui.school.schoolinfo.SchoolIntroduceActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ManagerModel;

import java.util.List;

public class SchoolIntroducePresenter extends PresenterImpl<SchoolIntroduceActivity> {
    private ManagerModel model = new ManagerModel();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getSchoolInfo() {
        loginToServer();
    }

    private void loginToServer() {
        Callback<SchoolIntroduce> callback = new Callback<SchoolIntroduce>() {
            @Override
            public void onSuccess(SchoolIntroduce schoolIntroduce) {
                mView.dismissLoading();
                // The single-object callback also dismisses loading before choosing between
                // showing the info and showing the toast.
                if(schoolIntroduce != null){
                    mView.loadSchoolInfo(schoolIntroduce);
                }
                else{
                    mView.showToast("没有获取到学校信息");
                }
            }

            @Override
            public void onSuccess(List<SchoolIntroduce> result) {

            }

            @Override
            public void onServerError(int errorCode, String errorMessageString) {
                mView.dismissLoading();
            }

            @Override
            public void onHttpError(String errorMessageString) {
                mView.dismissLoading();
            }
        };
        // Loading is shown right before the request starts, so the callback's dismissLoading has
        // something to close.
        mView.showLoading();
        model.getSchoolInfo(callback);
    }
}
