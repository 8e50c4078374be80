/*
 * Loads the message board list page by page into a shared data list and deletes messages, updating
 * the ClassesFindMessageActivity view held in mView. A load with ifClear replaces data and rebinds
 * the adapter, while a load without it appends to the same list and does not rebind. The footer is
 * updated after every successful load. When a failed load was an append, the view's page counter
 * is stepped back. A successful delete reloads page 1 with a page size of 10.
 */
package com.galteria.education.master.ui.mymessage.messageboard.presenter;

import com.galteria.education.master.bean.MsgBorad;
import com.galteria.education.master.ui.mymessage.messageboard.ClassesFindMessageActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter extends PresenterImpl<ClassesFindMessageActivity> {

    MessageModel model = new MessageModel();

    /**
     * This is the list object passed to bindAdapter, so later appends go into the list the view
     * already holds.
     */
    public List<MsgBorad> data = new ArrayList<MsgBorad>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void getMessageList(int page, int pageSize, boolean ifClear) {

        messageListFromServer(page, pageSize, ifClear);
    }

    public void deleteMessage(int messageId) {
        deleteMessageFromServer(messageId);

    }

    private void deleteMessageFromServer(int messageId) {
        mView.showLoading();
        Callback callback = new Callback() {

            @Override
            public void onSuccess(Object object) {
                mView.dismissLoading();
                // Always reloads page 1 of 10 with clearing, whatever page the view had reached.
                getMessageList(1, 10, true);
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
                mView.showToast(msg);
            }
        };
        model.deleteMessage(messageId, callback);

    }

    private void messageListFromServer(int page, int pageSize, boolean ifClear) {

        Callback<MsgBorad> callback = new Callback<MsgBorad>() {

            @Override
            public void onSuccess(MsgBorad msgBorad) {

            }

            @Override
            public void onSuccess(List<MsgBorad> result) {

                // true tells the view the load succeeded when it stops its refresh indicator.
                stopLoading(true);
                if (ifClear) {

                    data.clear();
                    data.addAll(result);
                    mView.bindAdapter(data);
                } else {

                    // No rebind happens here; the new rows are appended to the same data list that
                    // was given to bindAdapter earlier.
                    data.addAll(result);
                }
                mView.setPullLoadFooter();
            }

            @Override
            public void onServerError(int code, String msg) {
                stopLoading(false);
                // Undoes the view's increment for a failed load more: if page 3 fails, page drops
                // back to 2, so the next load more asks for page 3 again.
                if (!ifClear) mView.page--;
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                stopLoading(false);
                if (!ifClear) mView.page--;
                mView.showToast("网络错误");
            }
        };
        model.getMessageList(page, pageSize, callback);
    }

    /**
     * 暂停加载
     */
    private void stopLoading(boolean ifSuccess) {
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }


}
