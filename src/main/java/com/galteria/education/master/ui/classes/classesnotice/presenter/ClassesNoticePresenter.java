/*
 * Presenter for the class notice list: getNoticeList loads one page of a class's notices into the
 * shared data list, deleteNotice removes a notice and then reloads the first page, and showDia
 * puts a confirmation dialog in front of the delete. Paging state lives in the view, so a failed
 * append steps mView.page back. Every request shows the loading indicator and every reply branch
 * dismisses it. onDestroy cancels the model's pending requests.
 */
package com.galteria.education.master.ui.classes.classesnotice.presenter;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.Notice;
import com.galteria.education.master.ui.presenter.ClassesNewsPresenter;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ClassesNewsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级通知。Builds on ClassesNewsPresenter, the PresenterImpl of ClassesNewsActivity. data holds
 * every notice loaded so far for the selected class and is replaced when ifClear is set.
 */
public class ClassesNoticePresenter extends ClassesNewsPresenter {

    ClassesNewsModel model = new ClassesNewsModel();
    public List<Notice> data = new ArrayList<>();
    private AlertDialog dia;

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * @param classesId 班级id
     * @param page      页码，从1开始
     * @param pageSize  每页条数
     * @param ifClear   是否需要清空数据
     */
    public void getNoticeList(int classesId, int page, int pageSize, final boolean ifClear) {
        mView.showLoading();
        Callback<Notice> callback = new Callback<Notice>() {
            @Override
            public void onSuccess(List<Notice> result) {
                mView.dismissLoading();
                // Ends both the load-more and the pull-to-refresh indicators, whichever one
                // started this request.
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

            // The single-object reply carries no list, so it only clears the indicator.
            @Override
            public void onSuccess(Notice result) {
                mView.dismissLoading();
            }

            @Override
            public void onServerError(int code, String errorMsg) {
                mView.dismissLoading();
                stopLoading(false);
                // Only appends undo the page counter: if page was 3 when an append failed, it
                // drops to 2, so it again names the last page that loaded. A refresh has no page
                // to undo.
                if (!ifClear) mView.page--;
                mView.showToast(errorMsg);
            }

            @Override
            public void onHttpError(String error) {
                mView.dismissLoading();
                stopLoading(false);
                if (!ifClear) mView.page--;
                mView.showToast("网络错误");
            }
        };
        model.getNoticesByClassId(classesId, page, pageSize, callback);
    }

    /**
     * Ends the load-more state and the refresh state together; ifSuccess is passed only to the
     * refresh.
     */
    private void stopLoading(boolean ifSuccess) {
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }

    public void deleteNotice(String id) {
        mView.showLoading();
        Callback<Notice> callback = new Callback<Notice>() {
            @Override
            public void onSuccess(List<Notice> result) {
                mView.dismissLoading();
            }

            @Override
            public void onSuccess(Notice notice) {
                mView.dismissLoading();
                mView.showToast("删除成功");
                // The selected class is reloaded from page 1, 10 rows, replacing the list.
                getNoticeList(mView.mClassesList.get(mView.position).classesId, 1, 10, true);
            }

            @Override
            public void onServerError(int code, String errorMsg) {
                // A failed delete leaves the list untouched.
                mView.dismissLoading();
                mView.showToast(errorMsg);
                Log.e(TAG, "deleteNotice: " + errorMsg);
            }

            @Override
            public void onHttpError(String error) {
                mView.dismissLoading();
                mView.showToast("网络错误");
            }
        };
        model.deleteNotice(id, callback);
    }

    /**
     * Asks before deleting; only the confirm button sends the request.
     */
    public void showDia(final String noticeId) {
        // dia is kept in a field because both button listeners are created before the dialog
        // exists; they can dismiss it only after builder.show has assigned it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mView);
        View view = mView.getLayoutInflater().inflate(R.layout.ensure_delete_dialaog, null);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView del_dialog_title = (TextView) view.findViewById(R.id.del_dialog_title);
        del_dialog_title.setText("确定删除吗？");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request starts before the dialog closes, and the loading indicator
                // then takes over.
                deleteNotice(noticeId);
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
        dia = builder.show();
    }
}
