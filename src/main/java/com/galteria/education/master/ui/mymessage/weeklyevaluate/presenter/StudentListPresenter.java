/*
 * Fetches a class's weekly evaluations with no filters and keeps only entries whose flag equals 1
 * in the shared data list the student list screen shows. A first-page load (ifClear) empties the
 * list before filtering, and later pages append their filtered entries. After every successful
 * load the adapter is rebound to the list and the refresh indicator stops.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate.presenter;

import com.galteria.education.master.bean.WeeklyEva;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.StudentListActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class StudentListPresenter extends PresenterImpl<StudentListActivity>{
   /**
    * Holds only entries with flag 1, gathered across pages; it is emptied only when ifClear is
    * true.
    */
   public List<WeeklyEva> data = new ArrayList<WeeklyEva>();
    MessageModel model = new MessageModel();
    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }
    /**
     * Name and date filters are always null here, so the whole class is requested.
     */
    public void getWeeklyEva(int classesId, int page, int pageSize, boolean ifClear) {
        WeeklyEvaFromServer(classesId,null,null,null,page,pageSize,ifClear);
    }
    private void WeeklyEvaFromServer(int classesId,String studentName,String beginTime,String endTime,int page, int pageSize, final boolean ifClear) {
        Callback<WeeklyEva> callback = new Callback<WeeklyEva>() {
            @Override
            public void onSuccess(WeeklyEva weeklyEva) {

            }

            @Override
            public void onSuccess(List<WeeklyEva> result) {

                if (ifClear) {
                    data.clear();

                    // Result flags [1, 0, 1] add the first and third entries. The two branches
                    // filter the same way and differ only in clearing first.
                    for(int i = 0;i<result.size();i++){
                        if(result.get(i).flag == 1){
                            data.add(result.get(i));
                        }
                    }
                } else {
                    for(int i = 0;i<result.size();i++){
                        if(result.get(i).flag == 1){
                            data.add(result.get(i));
                        }
                    }
                }
                // Unlike the other list presenters, this rebinds the adapter after appended pages
                // as well.
                mView.bindAdapter(data);
                mView.stopRefresh();
            }

            // Server and network failures leave the list untouched, stop the refresh indicator and show the message.
            @Override
            public void onServerError(int code, String msg) {
                mView.stopRefresh();
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.stopRefresh();
                mView.showToast(msg);
            }
        };
        // Page and size go straight to the model. Failures change no page counter in the view.
        model.getWeeklyEvaluation(classesId,null,null,null,page,pageSize,callback);
    }
}
