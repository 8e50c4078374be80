/*
 * Checks a reply's text and submits it as a reply to the given parent mail. On success it returns
 * RESULT_OK and closes the screen. Pending requests are cancelled in onDestroy.
 */
package com.galteria.education.master.ui.school.masteremail.presenter;

import android.content.Intent;

import com.galteria.education.master.ui.school.masteremail.ReplyMailActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.SchoolModel;

import java.util.List;

public class ReplyMailPresenter extends PresenterImpl<ReplyMailActivity> {
    SchoolModel model=new SchoolModel();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    //提交 回复
    public void ReplyMail(int parentId,String content){
        // Null or empty content stops here with a toast, so no request is made.
        if(content==null||content.equals("")){
            mView.showToast("请输入内容");
            return;
        }
        Callback callback=new Callback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onSuccess(List result) {
                // Only the list-form success is acted on, and the single-object success above does
                // nothing.
                mView.showToast("回复成功");
                Intent i = new Intent();
                mView.setResult(mView.RESULT_OK);
                mView.finish();
            }

            @Override
            public void onHttpError(String msg) {
                // Shows the message carried by the HTTP error rather than a fixed text.
                mView.showToast(msg);

            }
        };
        model.replyMail(parentId,content,callback);
    }
}
