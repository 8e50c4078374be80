/*
 * Loads a class's weekly evaluations filtered by student name and date range, and keeps them paged
 * in the shared data list that the screen's adapter shows. It also deletes one evaluation after a
 * confirmation dialog. A first-page load (ifClear) replaces the list contents and rebinds the
 * adapter, while a later page is appended. When a later page fails, the view's page counter is
 * stepped back. A successful delete reloads the first page for the class currently selected in the
 * view.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate.presenter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.WeeklyEva;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.SearchWeeklyEvalActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class SearchWeeklyEvaPresenter extends PresenterImpl<SearchWeeklyEvalActivity> {
    MessageModel model = new MessageModel();
    /**
     * Cleared and refilled in place, never replaced, so the same list object is passed to
     * bindAdapter on every first-page load.
     */
    public List<WeeklyEva> data = new ArrayList<WeeklyEva>();
    /**
     * Set when showDeleteEva shows the dialog, so that the button listeners can dismiss it.
     */
    private AlertDialog dia;
    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * The name and date filters are read from the view on each call, so a reload after a delete
     * uses whatever the fields hold at that moment.
     */
    public void getWeeklyEva(int classesId, int page, int pageSize, boolean ifClear) {

        String studentName = mView.getName();
        String beginTime = mView.getBeginTime();
        String endTime = mView.getEndTime();

        WeeklyEvaFromServer(classesId,studentName,beginTime,endTime,page,pageSize,ifClear);
    }

    /**
     * ifClear is final because the anonymous callback captures it.
     */
    private void WeeklyEvaFromServer(int classesId,String studentName,String beginTime,String endTime,int page, int pageSize, final boolean ifClear) {
        Callback<WeeklyEva> callback = new Callback<WeeklyEva>() {
            @Override
            public void onSuccess(WeeklyEva weeklyEva) {

            }

            @Override
            public void onSuccess(List<WeeklyEva> result) {
                // The refresh and load-more indicators stop before the list changes, with success
                // passed as true.
                stopLoading(true);
                if (ifClear) {
                    data.clear();
                    data.addAll(result);
                    mView.bindAdapter(data);
                } else {
                    data.addAll(result);
                }
                mView.setPullLoadFooter();
            }

            @Override
            public void onServerError(int code, String msg) {
                stopLoading(false);
                // After a failed append the view's page counter drops by one, e.g. from 3 to 2. A
                // failed first-page load leaves the counter unchanged.
                if (!ifClear) mView.page--;
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                stopLoading(false);
                if (!ifClear) mView.page--;
                mView.showToast("网络错误");
            }
        };

       // Empty filters are sent as null, the same value the other list presenters pass when no
       // filter is set. A null from the view getters would throw here, because equals is called on
       // it.
       studentName = studentName.equals("")?null:studentName;
       beginTime = beginTime.equals("")?null:beginTime;
       endTime   = endTime.equals("")?null:endTime;
        model.getWeeklyEvaluation(classesId,studentName,beginTime,endTime,page,pageSize,callback);
    }

    /**
     * Stops both indicators on the view; ifSuccess is forwarded to stopRefresh.
     */
    private void stopLoading(boolean ifSuccess) {
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }

    /**
     * Inflates the confirm layout into a dialog. Confirm deletes newsId and dismisses the dialog;
     * cancel only dismisses it.
     */
    public void showDeleteEva(final int newsId){
        AlertDialog.Builder builder = new AlertDialog.Builder(mView);
        final View view = mView.getLayoutInflater().inflate(R.layout.ensure_delete_dialaog,null);
        TextView tv_ensure = (TextView)view.findViewById(R.id.tv_ensure);
        TextView tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView)view.findViewById(R.id.del_dialog_title);
        tv_title.setText("确定删除？");



        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               delEva(newsId);
                // dia is assigned by builder.show() before any button can be tapped, so it is set
                // when this runs.
                dia.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dia.dismiss();
            }
        });


        builder.setView(view);
        dia = builder.show();
    }
    /**
     * Deletes by id, then on success reloads page 1 with size 10, replacing the list.
     */
    private void delEva(int newsId){
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                // mView.position must index mClassesList, or the reload throws.
                getWeeklyEva(mView.mClassesList.get(mView.position).classesId,1,10,true);
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.showToast("网络错误");
            }
        };
        // The model takes the id as a string, e.g. 7 becomes "7".
        model.delEva(newsId+"",callback);

    }
}
