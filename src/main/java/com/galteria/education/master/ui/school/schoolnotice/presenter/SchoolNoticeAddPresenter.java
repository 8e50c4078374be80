/*
 * Sends a school notice with optional image, audio and video attachments, and loads the groups
 * that can receive it. uploadingFiles uploads one kind of file and, on success, adds the returned
 * ids to the screen's attachIds. It then moves the chain on through the screen: image leads to
 * updateAudio, audio leads to updateVideo, and video leads to updateNotice. upLoadNotice sends the
 * finished bean, and every outcome clears the keep-screen-on flag. A progress listener posts
 * percentages through a Handler to a message dialog. showPopwindow offers picking a picture or
 * taking a photo while the screen is dimmed.
 */
package com.galteria.education.master.ui.school.schoolnotice.presenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.AttResultBean;
import com.galteria.education.master.bean.GroupBean;
import com.galteria.education.master.bean.NoticeUpLoadBean;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNoticeAddActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.BaseModle;
import com.galteria.education.master.utils.net.model.ClassModel;
import com.galteria.education.master.widget.DialogMessage;

import java.io.File;
import java.util.List;

public class SchoolNoticeAddPresenter extends PresenterImpl<SchoolNoticeAddActivity> {

    ClassModel model = new ClassModel();
    public int finishedCount = 0;//队列完成数
    private final int UPLOADING = 1002;
    private final int UPLOAD_SUCCESS = 1001;
    private DialogMessage mDialogMessage;

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * Turns a fraction into a whole percent, e.g. 0.437 becomes 43 after the int cast. It posts
     * this as an UPLOADING message so the dialog text is set on the handler's looper rather than
     * on the calling thread.
     */
    BaseModle.ProgressListener listener = new BaseModle.ProgressListener() {

        @Override
        public void OnProgressListener(float progress) {
            Message msg = new Message();
            msg.obj = (int) (100 * progress);
            msg.what = UPLOADING;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Made with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the presenter.
     */
    private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOADING:
                    mDialogMessage.setMessage(msg.obj.toString() + "%");
                    break;
                case UPLOAD_SUCCESS:
                    mDialogMessage.dissmissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    public void groupListFromServer() {
        Callback<GroupBean> callback = new Callback<GroupBean>() {
            @Override public void onSuccess(GroupBean classes) {
            }

            @Override public void onSuccess(List<GroupBean> result) {
                mView.dismissLoading();
                // A null or empty group list returns early and leaves the screen's current list as
                // it was.
                if (result == null || result.size() == 0) return;
                mView.setClasseseList(result);
            }

            @Override public void onServerError(int code, String msg) {
                Log.e("ramon", "server error " + msg);
                mView.dismissLoading();
            }

            @Override public void onHttpError(String msg) {
                Log.e("ramon", "http error " + msg);
                mView.dismissLoading();
            }
        };
        model.getGroupList(callback);
    }

    public void upLoadNotice(NoticeUpLoadBean bean) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("发送成功");
                // The keep-screen-on flag is cleared on every outcome, so the screen can sleep
                // once the send ends. Only this success path closes the screen.
                mView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mView.back();
            }

            @Override public void onSuccess(List result) {
                mView.dismissLoading();
                mView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override public void onServerError(int code, String msg) {
                mView.dismissLoading();
                mView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mView.showToast("发送失败");
                Log.e("ramon", "ose " + msg);
            }

            @Override public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mView.showToast("提交失败");
            }
        };
        model.upLoadNotice(bean, callback);
    }

    /**
     * Description  上传附件
     */
    public void uploadingFiles(final String type, List<File> files) {
        // Progress is reset to 0 before each upload; onProgress below moves it forward.
        mView.showProgress(0);
        Log.e("tag", "type :" + type + "files " + files.size());
        Callback<AttResultBean> callback = new Callback<AttResultBean>() {
            @Override public void onSuccess(AttResultBean bean) {
                Log.e("ramon", "onSuccess: " + bean.toString());
                mView.dismissProgress();
                // Ids pile up with a trailing comma each time, e.g. "12," and then "12,34,".
                mView.attachIds += bean.attachmentIds + ",";
                // The literals are compared with equals, so a null type matches no branch. An
                // unknown type adds its ids but does not move the chain on.
                if ("image".equals(type)) {
                    mView.showToast("图片上传成功");
                    mView.updateAudio();
                }
                if ("audio".equals(type)) {
                    mView.showToast("语音上传成功");
                    // Audio success also calls cleanFile on the recorder helper before moving on
                    // to the video step.
                    mView.audioRecorder2Mp3Util.cleanFile(3);
                    mView.updateVideo();
                }
                if ("video".equals(type)) {
                    mView.showToast("视频上传成功");
                    mView.updateNotice();
                }
            }

            @Override public void onSuccess(List<AttResultBean> result) {
                mView.dismissProgress();
            }

            // A failure calls no update method, so the remaining attachments and the notice itself
            // are not sent.
            @Override public void onServerError(int code, String msg) {
                mView.dismissProgress();
                mView.showToast("上传附件失败");
                Log.e("ramon", "ose " + msg);
            }

            @Override public void onHttpError(String msg) {
                mView.dismissProgress();
                mView.showToast("上传附件失败");
                Log.e("ramon", "ohe " + msg);
            }

            @Override public void onProgress(int progress) {
                super.onProgress(progress);
                // Passes each progress value on to the screen's progress display.
                mView.showProgress(progress);
            }
        };
        model.upLoadAttachment(type, files, callback);
    }

    //popwindows
    public void showPopwindow(TextView parent) {
        //获取系统服务LayoutInflater对象用来加载Layout布局到popwindow视图里
        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载Layout布局文件转换成是View对象
        View view = inflater.inflate(R.layout.picpopwindow, null);
        //调用代码中View对象来实例化PopupWindow对象
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with focusable, lets a touch outside the popup dismiss
        // it.
        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置可以获取焦点
        window.setFocusable(true);

        //获取视图和各个控件对象
        TextView tv_choose_pic = (TextView) view.findViewById(R.id.tv_choose_pic);
        tv_choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mView.selectPic();
                window.dismiss();
            }
        });
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mView.startCamera();
                window.dismiss();
            }
        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                window.dismiss();
            }
        });
        // Every way of closing the popup, whether a button, an outside touch or back, ends here
        // and restores full opacity.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                mView.backgroundAlpha(mView, 1f);//设置屏幕透明度
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置弹出的位置
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The screen is dimmed to half after the popup shows, and onDismiss undoes this.
        mView.backgroundAlpha(mView, 0.5f);//设置屏幕透明度
    }
}
