/*
 * Loads one mail with its replies into a single list for the detail screen, and deletes that whole
 * list after a confirmation dialog. getDetailMail fills the shared data list, with the original
 * mail first and its replies after it, then hands the list to the view. showDelDia reads that same
 * list to build the id string for deleteMail. On success, deleteMail returns RESULT_OK to the
 * caller and closes the screen. Requests go through one SchoolModel, whose pending calls are
 * cancelled in onDestroy.
 */
package com.galteria.education.master.ui.school.masteremail.presenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.DetailMail;
import com.galteria.education.master.bean.Mail;
import com.galteria.education.master.ui.school.masteremail.DetailMailActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.SchoolModel;

import java.util.ArrayList;
import java.util.List;

public class DetailMailPresenter extends PresenterImpl<DetailMailActivity> {

    SchoolModel model=new SchoolModel();
    /**
     * Holds the mail at index 0 followed by its replies. It is rebuilt on each load and used as
     * the source of ids to delete.
     */
    public List<Mail> data = new ArrayList<>();
    /**
     * Kept as a field so the click listeners created in showDelDia can dismiss the dialog that
     * builder.show() returns later.
     */
    private AlertDialog dia;

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * 获取 来信详情
     * @param emailId
     */
    public void getDetailMail(int emailId){

        Callback<DetailMail> callback=new Callback<DetailMail>() {
            @Override
            public void onSuccess(DetailMail detailMail) {

                // Clearing first keeps a repeated load from adding the same mail and replies
                // twice.
                data.clear();
                // If the response is null, the view is still bound, but with an empty list.
                if(detailMail!=null){
                    data.add(detailMail.theme);
                    if(detailMail.replyList!=null){
                        for (int i=0;i<detailMail.replyList.size();i++){
                            // Each reply takes the original mail's title, so every row in the list
                            // shows the same subject.
                            detailMail.replyList.get(i).title= detailMail.theme.title;
                        }
                        data.addAll(detailMail.replyList);
                    }
                }
                mView.bindAdapter(data);
            }

            // Left empty, so a list-form result changes nothing here.
            @Override
            public void onSuccess(List<DetailMail> result) {

            }

            @Override
            public void onHttpError(String msg) {
                // Only a toast is shown, and data keeps whatever it held before.
                mView.showToast("网络错误");
            }

            @Override
            public void onServerError(int code, String msg) {
                super.onServerError(code, msg);
            }
        };

        // The request runs through the shared model, so onDestroy can cancel it if the screen
        // closes first.
        model.getDetailMail(emailId,callback);

    }

    //显示确认删除对话框
    public void showDelDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mView);
        View view = mView.getLayoutInflater().inflate(R.layout.ensure_delete_dialaog,null);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_title= (TextView) view.findViewById(R.id.del_dialog_title);
        tv_title.setText("确定删除吗？");

        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                String ids="";
                // The ids of every entry, the mail and all replies, are joined with a trailing
                // comma. For example, ids 5 and 7 give "5,7,", and the substring below sends
                // "5,7".
                for (int i=0;i<data.size();i++){
                    ids=ids+ data.get(i).emailId+",";
                }
                // With no entries, ids is empty and substring(0, -1) would throw, so the dialog
                // just closes without a request.
                if (ids.isEmpty()) {
                    dia.dismiss();
                    return;
                }
                Log.e("ids",ids.substring(0,ids.length()-1));
                deleteMail(ids.substring(0,ids.length()-1));
                dia.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                dia.dismiss();
            }
        });
        builder.setView(view);
        dia=builder.show();
    }
    /**删除来信
     * @param emailIds
     */
    private void deleteMail(String emailIds){

        mView.showLoading();

        Callback callback=new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                Intent i = new Intent();
                // RESULT_OK tells the screen that started this one that the deletion succeeded.
                mView.setResult(mView.RESULT_OK, i);
                mView.finish();
            }

            @Override
            public void onSuccess(List result) {
                // Only hides the progress indicator, leaving the screen open.
                mView.dismissLoading();
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.showToast("网络错误");
            }

            @Override
            public void onServerError(int code, String msg) {
                // The base callback handles the error first, then the loading indicator is hidden
                // and the code is logged.
                super.onServerError(code, msg);
                mView.dismissLoading();
                Log.e("code",code+"msg:"+msg);
            }

        };

        model.deleteMail(emailIds,callback);
    }
}
