/*
 * Loads a class's weekly evaluations page by page with no filters into the shared data list behind
 * the screen's adapter. It also deletes one evaluation after confirmation and then reloads the
 * first page. Each load shows a loading dialog that every callback dismisses, and list outcomes
 * also stop the refresh and load-more indicators. A first-page load (ifClear) replaces the list
 * and rebinds the adapter; a later page is appended, and if it fails the view's page counter is
 * stepped back by one.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate.presenter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.WeeklyEva;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.WeeklyEvaluationActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class WeeklyEvaPresenter extends PresenterImpl<WeeklyEvaluationActivity> {
    MessageModel model = new MessageModel();
    /**
     * Cleared and refilled in place, so every first-page bindAdapter call receives the same list
     * object.
     */
    public List<WeeklyEva> data = new ArrayList<WeeklyEva>();
    /**
     * Set by showDeleteEva when the dialog is shown, and used by its button listeners to dismiss
     * it.
     */
    private AlertDialog dia;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Outstanding requests are cancelled with the screen, since every callback touches mView.
        model.cancelAllRequest();
    }

    public void getWeeklyEva(int classesId, int page, int pageSize, boolean ifClear) {
        WeeklyEvaFromServer(classesId,page,pageSize,ifClear);
    }

    private void WeeklyEvaFromServer(int classesId,int page, int pageSize, final boolean ifClear) {
        // The loading dialog appears for every page request, including appends, and each callback
        // outcome dismisses it.
        mView.showLoading();
        Callback<WeeklyEva> callback = new Callback<WeeklyEva>() {
            @Override
            public void onSuccess(WeeklyEva weeklyEva) {
                // A single-object success only clears the loading dialog and leaves the list
                // unchanged.
                mView.dismissLoading();
            }

            @Override
            public void onSuccess(List<WeeklyEva> result) {
                mView.dismissLoading();
                // Both indicators stop with success true before the list is updated.
                stopLoading(true);
                if (ifClear) {
                    data.clear();
                    data.addAll(result);
                    mView.bindAdapter(data);

                } else {
                    data.addAll(result);
                }
                // Runs after both replace and append; the adapter is rebound only on the replace
                // path.
                mView.setPullLoadFooter();
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                stopLoading(false);
                // After a failed append the view's page counter drops back, e.g. from 3 to 2. A
                // failed first-page load leaves the counter as it was.
                if (!ifClear) mView.page--;
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                stopLoading(false);
                if (!ifClear) mView.page--;
                mView.showToast("网络错误");
            }
        };
        model.getWeeklyEvaluation(classesId,null,null,null,page,pageSize,callback);
    }

    private void stopLoading(boolean ifSuccess) {
        mView.stopLoad();
        // ifSuccess is forwarded so the refresh indicator can reflect the outcome.
        mView.stopRefresh(ifSuccess);
    }

    /**
     * Inflates the confirm layout. Confirm deletes newsId and dismisses; cancel only dismisses.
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
                // dia was assigned by builder.show() before the dialog could be tapped.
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
        // The dialog is kept in dia so both click listeners can dismiss it.
        dia = builder.show();
    }
    /**
     * Deletes by id and shows loading. On success it reloads page 1 with size 10, replacing the
     * list; errors only show a toast.
     */
    private void delEva(int newsId){
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                // The class is read from the view at reload time, so mView.position must be a
                // valid index into mClassesList.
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
        // The id is sent as a string, e.g. 7 becomes "7".
        model.delEva(newsId+"",callback);

    }

}
