/*
 * Drives the paged mail list screen: loading pages, marking a mail read before opening it, and
 * deleting the mails the user has chosen. getMailList either replaces or extends the shared data
 * list, depending on ifClear. On failure it steps the view's page counter back. stopshow ends
 * every loading indicator after any outcome. showPop gathers the chosen mails' ids from data and
 * passes them to deleteMail, which reloads the list on success. Requests share one SchoolModel,
 * cancelled in onDestroy.
 */
package com.galteria.education.master.ui.school.masteremail.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.galteria.education.master.bean.Mail;
import com.galteria.education.master.ui.school.masteremail.MailListActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.SchoolModel;

import java.util.ArrayList;
import java.util.List;

public class MailListPresenter extends PresenterImpl<MailListActivity> {

    private SchoolModel model=new SchoolModel();
    /**
     * Accumulates every loaded page in order. The isChoose flags on its entries decide what
     * showPop deletes.
     */
    public List<Mail> data = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }
    /**
     * 获取 来信箱列表
     * @param page
     * @param pageSize
     * @param ifClear
     */
    public void getMailList(int page,int pageSize,final boolean ifClear){

        Callback<Mail> callback=new Callback<Mail>() {
            @Override
            public void onSuccess(Mail mail) {

            }

            @Override
            public void onSuccess(List<Mail> result) {
                // Runs before the list is touched, so refresh and load-more indicators stop
                // whatever the page holds.
                stopshow(true);

                // True for a first load or refresh: old rows are dropped and the adapter is
                // rebound. False for load-more: the page is appended to the list the adapter
                // already holds.
                if(ifClear){
                    data.clear();
                    data.addAll(result);
                    mView.bindAdapter(data);
                }else{
                    data.addAll(result);
                }
                mView.setPullLoadFooter();
            }

            @Override
            public void onHttpError(String msg) {
                stopshow(true);
                // A failed load-more moves mView.page back by one, so the next attempt asks for
                // the same page. A failed refresh leaves the counter alone.
                if(!ifClear) mView.page--;
            }

            @Override
            public void onServerError(int code, String msg) {
                super.onServerError(code, msg);
                stopshow(true);
                if(!ifClear) mView.page--;
            }
        };
        model.getMailList(page,pageSize,callback);
    }
    //更新 阅读状态
    public void updateStatus(int messageId){
        Callback callback=new Callback() {
            @Override
            public void onSuccess(Object o) {
                // Opens the detail only after the server accepts the status change. It uses
                // mView.position, so the view must set that before calling.
                mView.toDetail(mView.position);
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onHttpError(String msg) {
                mView.showToast("网络错误");
            }
        };
        // Sends type 1 for this mail in an UpdateMailStatusParam-style request.
        model.updateMailStatus(messageId,1,callback);
    }
    /**
     * Every caller in this class passes true.
     */
    public void stopshow(boolean ifSuccess){
        mView.dismissLoading();
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);

    }
    //显示删除的pop
    public void showPop(){
        final AlertDialog ad = new AlertDialog.Builder(mView).create();
        ad.setTitle("温馨提示");
        ad.setMessage("您将删除选定的邮件");
        ad.setButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String ids="";
                // Only rows with isChoose set are joined. For example, chosen ids 3 and 9 become
                // "3,9," and the trailing comma is cut off before sending.
                for (int i=0;i<data.size();i++){
                    if(data.get(i).isChoose){
                        ids=ids+ data.get(i).emailId+",";
                    }
                }
                // With nothing chosen, a toast is shown and no request is sent. This also avoids
                // substring on an empty string.
                if(ids.equals("")){
                    mView.showToast("请先选择要删除的邮件");
                }else{

                    Log.e("ids",ids.substring(0,ids.length()-1));
                    deleteMail(ids.substring(0,ids.length()-1));
                }

            }
        });

        ad.setButton2("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ad.dismiss();
            }
        });

        ad.show();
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
                mView.showToast("删除成功");
                // Reloads page 1 through the screen's refresh, which resets its page, because the
                // removed rows may sit on any page that was loaded.
                mView.onRefresh();
            }

            @Override
            public void onSuccess(List result) {
                // A list-form success only hides the loading indicator, with no toast and no
                // reload.
                mView.dismissLoading();
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.showToast("网络错误");
            }

            @Override
            public void onServerError(int code, String msg) {
                // The base callback handles the error, then the indicator is hidden and the code
                // and message are logged.
                super.onServerError(code, msg);
                mView.dismissLoading();
                Log.e("code",code+"msg:"+msg);
            }

        };

        model.deleteMail(emailIds,callback);
    }
}
