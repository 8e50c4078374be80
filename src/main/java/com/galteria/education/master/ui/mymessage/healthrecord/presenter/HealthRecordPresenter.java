/*
 * Drives the health-record list on HealthRecordActivity. getHealthRecord reads the name and date
 * filters from the view, fetches one page through MessageModel, and either replaces data and
 * rebinds the adapter or appends to it. Both outcomes end the view's load-more and refresh
 * indicators through stopLoading. A failed append rolls back the view's page counter so a retry
 * asks for the same page. showDeleteHealth opens a confirm dialog whose confirm button calls
 * deleteHealth, and a successful delete makes the view reload.
 */
package com.galteria.education.master.ui.mymessage.healthrecord.presenter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.HealthRecord;
import com.galteria.education.master.ui.mymessage.healthrecord.HealthRecordActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Health records of one class, filtered by student name and date range, with paging and delete.
 */
public class HealthRecordPresenter extends PresenterImpl<HealthRecordActivity> {
    MessageModel model = new MessageModel();
    /**
     * Every page loaded so far; the adapter is bound to this same list.
     */
    public List<HealthRecord> data = new ArrayList<HealthRecord>();
    /**
     * Holds the dialog that builder.show returns, so click listeners created before it existed can
     * close it; each showDeleteHealth call replaces it.
     */
    private AlertDialog dia;

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * The filters are read from the view on every call; empty ones are sent as null.
     */
    public void getHealthRecord(int classId, int page, int pageSize, final boolean ifClear) {
        // The view getters must not return null, because equals is called on each of them next.
        String studentName = mView.getName();
        String beginTime = mView.getBeginTime();
        String endTime = mView.getEndTime();
        // Only an exactly empty string becomes null: "" is sent as null, while a lone space is
        // sent unchanged because nothing is trimmed.
        studentName = studentName.equals("") ? null : studentName;
        beginTime = beginTime.equals("") ? null : beginTime;
        endTime = endTime.equals("") ? null : endTime;
        mView.showLoading();
        Callback<HealthRecord> callback = new Callback<HealthRecord>() {
            @Override
            public void onSuccess(HealthRecord record) {
                mView.dismissLoading();
                // Passing true ends both the load-more and pull-refresh indicators as successful.
                stopLoading(true);
            }

            @Override
            public void onSuccess(List<HealthRecord> result) {
                mView.dismissLoading();
                stopLoading(true);
                // With ifClear, 20 old rows are replaced by the new page and the adapter is
                // rebound; without it, a page of 10 after 20 rows gives 30 in the same list.
                if (ifClear) {
                    data.clear();
                    data.addAll(result);
                    mView.bindAdapter(data);
                } else {
                    data.addAll(result);
                }
                // Called on both paths, so the footer is updated against the new size of data.
                mView.setPullLoadFooter();
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                stopLoading(false);
                // Only an append rolls the page back, so the next load-more requests the page that
                // failed; a refresh leaves page unchanged.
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
        model.getHealthRecord(classId, beginTime, endTime, studentName, page, pageSize, callback);
    }

    private void stopLoading(boolean ifSuccess) {
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }

    /**
     * hid is final so the confirm listener can capture it.
     */
    public void showDeleteHealth(final int hid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mView);
        View view = mView.getLayoutInflater().inflate(R.layout.ensure_delete_dialaog, null);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView) view.findViewById(R.id.del_dialog_title);
        tv_title.setText("确定删除？");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent before the dialog is dismissed.
                deleteHealth(hid);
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

    private void deleteHealth(int hid) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("删除成功");
                // After a delete, the view reloads from scratch rather than removing the row from
                // data.
                mView.reload();
            }

            @Override
            public void onSuccess(List result) {
                mView.dismissLoading();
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
        model.deleteHealthRecord(hid, callback);
    }
}
