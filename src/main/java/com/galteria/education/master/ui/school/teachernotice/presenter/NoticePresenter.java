/*
 * Loads teacher notices page by page through NoticeModel into the shared data list, and deletes a
 * notice once the user confirms it in a dialog. getNoticeList either replaces the list (refresh)
 * or appends to it (load more). When an append fails, it steps the view's page counter back. A
 * confirmed delete calls deleteNotice, and its success triggers the view's refresh.
 */
package com.galteria.education.master.ui.school.teachernotice.presenter;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.Notice;
import com.galteria.education.master.ui.school.teachernotice.TeacherNoticeActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.NoticeModel;

import java.util.ArrayList;
import java.util.List;

public class NoticePresenter extends PresenterImpl<TeacherNoticeActivity> {


    NoticeModel model=new NoticeModel();
    /**
     * Holds every notice loaded since the last refresh; this same instance is passed to handleData
     * on each refresh, and appends go into it in place.
     */
    public List<Notice> data = new ArrayList<>();
    /**
     * Kept in a field because the dialog's button listeners, created before show() returns, need
     * it to dismiss the dialog.
     */
    private AlertDialog dia;


    /**
     *
     * @param status
     * @param page
     * @param pageSize
     * @param ifClear 是否需要清空数据
     */
    public void getNoticeList(String status, int page, int pageSize, final boolean ifClear) {
        // ifClear decides the list handling in the callback: true replaces data with the returned
        // page, false appends the page.
        mView.showLoading();
        Callback<Notice> callback = new Callback<Notice>() {
            @Override
            public void onSuccess(List<Notice> result) {
                mView.dismissLoading();
                // Ends both the refresh and load-more indicators, passing whether the request
                // succeeded.
                stopLoading(true);
                // A refresh returning 10 notices leaves data at exactly those 10; a following
                // load-more of 10 grows it to 20 without calling handleData again.
                if(ifClear){
                    data.clear();
                    data.addAll(result);
                    mView.handleData(data);
                }else{
                    data.addAll(result);
                }
                mView.setPullLoadFooter();

            }

            @Override
            public void onSuccess(Notice result) {
                mView.dismissLoading();
            }

            @Override
            public void onServerError(int result, String errorMsg) {
                mView.dismissLoading();
                stopLoading(false);
                // A failed append decrements the view's page counter, for example from 3 to 2,
                // while a failed refresh leaves it alone.
                if(!ifClear) mView.page--;
                mView.showToast(errorMsg);
            }

            @Override
            public void onHttpError(String error) {
                mView.dismissLoading();
                stopLoading(false);
                if(!ifClear) mView.page--;
                mView.showToast("网络错误");
            }
        };
        model.getTeacherNotice(status, page, pageSize, callback);
    }

    private void stopLoading(boolean ifSuccess){
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);

    }

    /**
     * Only the single-object success reports the deletion and refreshes; the list success just
     * logs, and errors show a toast without touching the list.
     */
    public void deleteNotice(final String id){
        Callback callback=new Callback() {
            @Override
            public void onSuccess(List result) {
                Log.e("ramon","os list");
            }

            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("删除成功");
                // After a delete, the screen's refresh reloads page 1 of its current type.
                mView.onRefresh();
            }

            @Override
            public void onServerError(int result, String errorMsg) {
                Log.e("ramon","ose:"+errorMsg);
                mView.showToast(errorMsg);
            }

            @Override
            public void onHttpError(String error) {
                Log.e("ramon","ohe: "+error);
                mView.showToast("网络错误");
            }
        };

        model.deleteNotice(id,callback);
    }
    public void showDia(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mView);
        View view = mView.getLayoutInflater().inflate(R.layout.ensure_delete_dialaog, null);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        TextView del_dialog_title = (TextView) view.findViewById(R.id.del_dialog_title);
        del_dialog_title.setText("确定删除吗？");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNotice(id);
                dia.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        builder.setView(view);
        // show() both creates and displays the dialog, and storing it here is what lets the click
        // listeners dismiss it later.
        dia = builder.show();
    }

}
