/*
 * Drives the evaluation detail screen: it checks the typed evaluation text, then either edits an
 * existing evaluation or posts a new one for a single student through the presenter's
 * MessageModel. Both send paths show a loading indicator first and dismiss it in every callback
 * outcome; server errors show the server's message, and network errors show a fixed toast. On
 * success each path shows a toast and calls back(), which returns a result to the launching screen
 * and closes this one.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate.presenter;

import android.content.Intent;

import com.galteria.education.master.ui.mymessage.weeklyevaluate.WeeklyEvaDetailActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.MessageModel;

import java.util.List;

public class DetailEvaPresenter extends PresenterImpl<WeeklyEvaDetailActivity> {
    /**
     * One model per presenter; its outstanding requests are cancelled in onDestroy.
     */
    MessageModel model = new MessageModel();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each callback below calls into mView, so pending model requests are cancelled once the
        // screen is destroyed.
        model.cancelAllRequest();
    }

    /**
     * Edits evaluation newsId. Null or empty content stops with a toast and sends nothing;
     * whitespace-only text such as " " passes the check.
     */
    public void updateEva(int newsId,String content){
        if (content == null || content.equals("")) {
            mView.showToast("评价内容未填写");
        } else {
            mView.showLoading();
            Callback callback = new Callback() {
                @Override
                public void onSuccess(Object o) {
                    mView.dismissLoading();
                    mView.showToast("修改成功");
                    back();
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
            model.updateEva(newsId,content,callback);
        }
        }
        /**
         * Sets RESULT_OK with extra flag=1 on the screen and finishes it; both send paths end here
         * on success.
         */
        private void back(){
            Intent intent = new Intent();
            intent.putExtra("flag",1);
            mView.setResult(mView.RESULT_OK,intent);
            mView.finish();
        }
    /**
     * Posts a new evaluation for one student in class classesId, with the same validation and
     * feedback as updateEva.
     */
    public void releaseDayWordEva(int studentId,String content,int classesId) {

        if(content == null || content.equals("")){
            mView.showToast("评价内容未填写");
        }else {
            mView.showLoading();
            Callback callback = new Callback() {
                @Override
                public void onSuccess(Object o) {
                    mView.dismissLoading();
                    mView.showToast("评价成功");
                    back();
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
            // The model takes student ids as a string, so the single id is converted, e.g. 42
            // becomes "42".
            model.releaseWeeklyEvaluation(content,classesId,studentId + "",callback);

        }

    }

}
