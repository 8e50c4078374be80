/*
 * Loads one message thread, posts replies to it and deletes replies, then pushes the results into
 * the detail view held in mView. The view's msgBorad supplies the thread's message id and the
 * receiver id, so it must be set before getDetailMessage or replyMessage is called. Each load
 * rebuilds the shared data list with the theme message first and then its replies, and hands that
 * list to bindAdapter. A successful reply or delete reloads the thread, and a reply also
 * broadcasts a list refresh intent. Requests still in flight through model are cancelled along
 * with the view in onDestroy.
 */
package com.galteria.education.master.ui.mymessage.messageboard.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.galteria.education.master.bean.DetailMessage;
import com.galteria.education.master.bean.MsgBorad;
import com.galteria.education.master.ui.mymessage.messageboard.DetailMessageActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class DetailMessagePresenter extends PresenterImpl<DetailMessageActivity> {

    /**
     * Every network call of this presenter goes through this one model, which is why onDestroy can
     * cancel all of them at once.
     */
    MessageModel model = new MessageModel();

    /**
     * Rows handed to the adapter: index 0 is the thread's theme message and the replies follow in
     * the order the server returned them.
     */
    public List<MsgBorad> data = new ArrayList<MsgBorad>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getDetailMessage() {

        // Reads the id from the view's msgBorad, so that field must be non-null when this is
        // called.
        int messageId = mView.msgBorad.messageId;
        DetailMessageFromServer(messageId);
    }

    public void replyMessage() {

        // The reply goes to the shown message's receiveId, and its parentId is that message's
        // messageId, which ties the reply to this thread.
        int receivedId = mView.msgBorad.receiveId;
        String content = mView.getContent();

        // Null or empty input only shows a prompt toast, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            mView.showToast("请输入回复内容!");
        } else {
            String title = "回复" ;
            int parentId = mView.msgBorad.messageId;

            replyMessageToServer(receivedId,content,title,parentId);
        }
    }

    /**
     * 验证输入内容不能为空
     *
     * @param str str
     * @return boolean
     */
    private boolean verify(String str) {

        boolean ret = true;

        if (str.equals("")) {
            ret = false;
        }

        return ret;

    }

    private void replyMessageToServer(int receivedId,String content,String title,int parentId) {

        // On a server or HTTP error the loading indicator is dismissed and the error message is
        // shown.
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object object) {
                mView.dismissLoading();
                mView.showToast("回复成功");
                mView.emptyContent();
                // Reloads the thread so the new reply shows up, then broadcasts
                // ACTION_REFRESH_LIST so any receiver registered for that action can refresh its
                // list.
                DetailMessageFromServer(mView.msgBorad.messageId);
                mView.sendBroadcast(new Intent("ACTION_REFRESH_LIST"));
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
                mView.showToast(msg);
            }
        };
        model.replyMessage(receivedId,content,title,parentId,callback);
    }

    /**
     * On success the loading and refresh indicators stop and the list is rebuilt; on either error
     * only the indicators stop and no message is shown.
     */
    private void DetailMessageFromServer(int messageId) {

        mView.showLoading();
        Callback<DetailMessage> callback = new Callback<DetailMessage>() {

            @Override
            public void onSuccess(DetailMessage detailMessage) {

                mView.dismissLoading();
                mView.stopRefresh();
                // Clearing first keeps repeated loads from stacking duplicate rows.
                data.clear();
                data.add(detailMessage.theme_msg);
                // reply_msg must not be null, because ArrayList.addAll throws on a null
                // collection.
                data.addAll(detailMessage.reply_msg);
                mView.bindAdapter(data);
            }

            @Override
            public void onSuccess(List<DetailMessage> result) {

            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                mView.stopRefresh();
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.stopRefresh();
            }
        };
        model.getMessageDetail(messageId, callback);
    }


    /**
     * After a successful delete the thread is reloaded through getDetailMessage, which uses the
     * view's msgBorad id rather than the deleted reply's id.
     */
    public void deleteMessageFromServer(int messageId) {
        mView.showLoading();
        Callback callback = new Callback() {

            @Override
            public void onSuccess(Object object) {
                mView.dismissLoading();
                getDetailMessage();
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
                mView.showToast(msg);
            }
        };
        model.deleteReplyMessage(messageId, callback);
    }


}
