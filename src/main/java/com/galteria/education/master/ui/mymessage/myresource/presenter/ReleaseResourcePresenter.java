/*
 * Drives the resource upload screen. It checks the title, opens a progress dialog, and hands the
 * name, type, files and local path to ResouceModel. The model's progress listener posts
 * percentages through a Handler that writes them into that dialog. On success the presenter closes
 * the loading views, shows a toast, finishes the activity and broadcasts
 * ACTION_REFRESH_UPRESOURCE. On failure it closes the dialogs and shows a toast, with its own text
 * for error code 4003. showPopChooseStyle opens a bottom popup that lets the user pick a local
 * file or an app download for a given type code.
 */
package com.galteria.education.master.ui.mymessage.myresource.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.mymessage.myresource.ReleaseResourceActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.BaseModle;
import com.galteria.education.master.utils.net.model.ResouceModel;
import com.galteria.education.master.widget.DialogMessage;

import java.io.File;
import java.util.List;

public class ReleaseResourcePresenter extends PresenterImpl<ReleaseResourceActivity>{

    ResouceModel model = new ResouceModel();
    //加载对话框
    private DialogMessage mDialogMessage;

    /**
     * Turns progress into a whole percent by truncation. For example, 0.437 becomes (int)43.7 =
     * 43, shown as "43%". This assumes the model reports a fraction between 0 and 1.
     */
    BaseModle.ProgressListener listener = new BaseModle.ProgressListener() {
        @Override
        public void OnProgressListener(float progress) {
            Message msg = new Message();
            msg.obj = (int)(progress*100);
            msg.what = UPLOADING;
            mHandler .sendMessage(msg);
        }
    };

    /**
     * Message codes handled by mHandler.
     */
    private final int UPLOAD_SUCCESS = 1001;

    private final int  UPLOADING = 1002;

    /**
     * Type codes compared against the type argument of showPopChooseStyle.
     */
    private final int VIDEO = 1001;

    private final int AUDIO = 1004;

    private final int PPT = 1005;

    private final int WORD = 1006;

    /**
     * A Handler built without arguments uses the looper of the thread that creates the presenter,
     * so progress posted from any thread updates the dialog on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UPLOAD_SUCCESS:
                    //上传成功，取消对话框
                    mDialogMessage.dissmissDialog();
                    break;
                case UPLOADING:
                    // msg.obj holds the boxed int from the progress listener, and toString gives
                    // its digits.
                    mDialogMessage.setMessage(msg.obj.toString()+"%");
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * name must not be null, because equals is called on it. An empty name returns before any
     * dialog or request is created. A name of only spaces passes the check.
     */
    public void releaseResource(String name,int type, List<File> files,String localPath){
        //title为必填项
        if(name.equals("")){
            mView.showToast("标题不能为空");
            return;
        }else {
            //title不为空时走下面
            mView.showLoading();
            Callback callback = new Callback() {
                @Override
                public void onSuccess(Object o) {
                    mView.dismissLoading();
                    mDialogMessage.dissmissDialog();
                    mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                    mView.showToast("上传成功");
                    //finish
                    mView.finish();
                    //刷新我的资源列表
                    mView.sendBroadcast(new Intent("ACTION_REFRESH_UPRESOURCE"));
                }

                @Override
                public void onSuccess(List result) {
                    //上传成功，取消对话框
                    mDialogMessage.dissmissDialog();
                    mView.dismissLoading();
                }

                @Override
                public void onServerError(int errorCode, String msg) {
                    mView.dismissLoading();
                    //上传失败，取消对话框
                    mDialogMessage.dissmissDialog();
                    // Error code 4003 gets its own message about a duplicate title; every other
                    // server error shows the server's text.
                    if(errorCode == 4003){//title重复
                        mView.showToast("资源标题已存在,请修改标题重新上传");
                    }else{
                        mView.showToast(msg);
                    }

                }

                @Override
                public void onHttpError(String errorMsg) {
                    mView.dismissLoading();
                    //上传失败，取消对话框
                    mDialogMessage.dissmissDialog();
                    mView.showToast("网络错误");
                }
            };
            // The listener and the dialog are both set before the request starts, so early
            // progress and the callbacks always have a dialog to use. Each call replaces
            // mDialogMessage with a new dialog.
            model.setListener(listener);
            mDialogMessage = new DialogMessage(mView);
            mDialogMessage.showDialog();
            model.releaseResourceWithLocalPath(name, type, files, localPath, callback);
        }
    }



    /**
     * type should be one of VIDEO, AUDIO, PPT or WORD. Any other value leaves the first row with
     * the layout's own text but still passes that value on to both choose actions.
     */
    public void showPopChooseStyle(int type){
        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_res_oprate, null);
        // 创建PopupWindow对象
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 点击外边可消失
        pop.setFocusable(true);
        // PopupWindow dismisses on outside touches only when a background drawable is set, which
        // is why the empty BitmapDrawable follows.
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        TextView tv_normal = (TextView) view.findViewById(R.id.tv_normal);
        switch (type) {
            case VIDEO:
                tv_normal.setText("本地视频");
                break;
            case PPT:
                tv_normal.setText("本地PPT");
                break;
            case AUDIO:
                tv_normal.setText("本地音频");
                break;
            case WORD:
                tv_normal.setText("本地WORD");
                break;
        }
        // The chosen type is passed on unchanged, and the popup closes after the navigation call.
        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到本地选择界面
                mView.turn2LocalChoose(type);
                pop.dismiss();
            }
        });
        TextView tv_abnormal = (TextView) view.findViewById(R.id.tv_abnormal);
        tv_abnormal.setText("我的下载");
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到app下载选择界面
                mView.turn2DownloadChoose(type);
                pop.dismiss();
            }
        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });



        //动画效果
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置在底部显示
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * toast
     * @param text toast内容
     */
    public void showShortToast(String text){
        // Shows a short toast with the activity as its context.
        Toast.makeText(mView,text,Toast.LENGTH_SHORT).show();
    }
}
