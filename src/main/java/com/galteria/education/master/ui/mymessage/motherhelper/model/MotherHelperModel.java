/*
 * Builds request parameter objects for the mother-helper list and release endpoints and passes
 * them, with the caller's callback and the inherited TAG, to the base model's posting methods.
 * Each presenter owns one instance and calls its cancelAllRequest when the presenter is destroyed.
 */
package com.galteria.education.master.ui.mymessage.motherhelper.model;

import com.galteria.education.master.bean.MotherHelper;
import com.galteria.education.master.ui.mymessage.motherhelper.request.MotherHelperParam;
import com.galteria.education.master.ui.mymessage.motherhelper.request.ReleaseMotherhelperParam;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.BaseModle;

public class MotherHelperModel extends BaseModle {

    /**
     * beginTime and endTime are copied as given, and MotherHelperPresenter passes null for both.
     */
    public void getMotherHelperList(int pageSize,int page,String search,String beginTime,String endTime,Callback<MotherHelper> callback){
        MotherHelperParam param=new MotherHelperParam();
        param.pageSize=pageSize;
        param.page=page;
        param.search=search;
        param.beginTime=beginTime;
        param.endTime=endTime;
        postCallbackList(param,callback,TAG);
    }

    public void releaseMotherHelper(String title,String description,Callback callback){
        ReleaseMotherhelperParam param=new ReleaseMotherhelperParam();
        param.title=title;
        param.description=description;
        postCallbackObject(param,callback,TAG);
    }
}
