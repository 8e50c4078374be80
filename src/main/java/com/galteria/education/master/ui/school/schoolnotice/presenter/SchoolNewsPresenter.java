/*
 * Loads pages of school news into a shared list and deletes single items after a confirmation
 * dialog. getNews hands off to newsFromServer, whose callback either replaces the list and rebinds
 * it to the screen or only appends to it, then resets the screen's loading indicators. If an
 * appending load fails, the screen's page counter is stepped back. showDia's confirm button calls
 * deleteNotice, and a successful delete asks the screen to refresh. onDestroy cancels every
 * request still held by the model.
 */
package com.galteria.education.master.ui.school.schoolnotice.presenter;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.SchoolNews;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNewsActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.SchoolModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  校园宣传presenter
 */

public class SchoolNewsPresenter extends PresenterImpl<SchoolNewsActivity> {

    private SchoolModel model = new SchoolModel();
    private AlertDialog dia;
    /**
     * The same list instance is handed to bindAdapter on clearing loads; appending loads add to it
     * without rebinding.
     */
    public ArrayList<SchoolNews> data = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops requests started by this presenter from running on after the
        // screen is destroyed.
        model.cancelAllRequest();
    }

    public void getNews(int page, int pageSize, boolean ifClear) {
        newsFromServer(page, pageSize, ifClear);
    }

    /**
     * ifClear is final because the anonymous callback below captures it.
     */
    private void newsFromServer(int page, int pageSize, final boolean ifClear) {
        mView.showLoading();
        Callback<SchoolNews> callback = new Callback<SchoolNews>() {
            @Override
            public void onSuccess(SchoolNews schoolNews) {
                // A single-object reply carries no rows, so it only hides the loading indicator.
                mView.dismissLoading();
            }

            @Override public void onSuccess(List<SchoolNews> result) {
                mView.dismissLoading();
                stopLoading(true);
                // Clearing loads replace every row and rebind the list. Appending loads add to it,
                // e.g. 10 rows plus a page of 10 gives 20 rows.
                if (ifClear) {
                    data.clear();
                    data.addAll(result);
                    mView.bindAdapter(data);
                } else {
                    data.addAll(result);
                }
                mView.setPullLoadFooter();
            }

            @Override public void onServerError(int code, String msg) {
                mView.dismissLoading();
                stopLoading(false);
                // Only a failed append steps the page back by one, e.g. 3 to 2. A failed refresh
                // leaves the page unchanged.
                if (!ifClear) mView.page--;
                mView.showToast(msg);
            }

            @Override public void onHttpError(String msg) {
                mView.dismissLoading();
                stopLoading(false);
                if (!ifClear) mView.page--;
                mView.showToast("网络错误");
            }
        };
        model.getSchoolNews(page, pageSize, callback);
    }

    /**
     * Ends both indicators; only the refresh one is told whether the load succeeded.
     */
    private void stopLoading(boolean ifSuccess) {
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }

    //showDialog
    public void showDia(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mView);
        View view = mView.getLayoutInflater().inflate(R.layout.ensure_delete_dialaog, null);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView del_dialog_title = (TextView) view.findViewById(R.id.del_dialog_title);
        del_dialog_title.setText("确定删除吗？");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                deleteNotice(id);
                dia.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dia.dismiss();
            }
        });
        builder.setView(view);
        dia = builder.show();
    }

    public void deleteNotice(String id) {
        // Delete replies come as a single object; the list variant only logs.
        Callback callback = new Callback() {
            @Override public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("删除成功");
                // After a delete, the screen's refresh reloads page 1 and clears the old rows.
                mView.onRefresh();
            }

            @Override public void onSuccess(List result) {
                Log.e("ramon", "os list");
            }

            // On failure the list is not refreshed, so the item stays on screen.
            @Override public void onServerError(int code, String msg) {
                Log.e("ramon", "ose:" + msg);
                mView.showToast(msg);
            }

            @Override public void onHttpError(String msg) {
                Log.e("ramon", "ohe: " + msg);
                mView.showToast("网络错误");
            }
        };
        model.deleteNotice(id, callback);
    }
}
