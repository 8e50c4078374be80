/*
 * Drives the screen that composes and sends a teacher notice: it loads the selectable groups,
 * uploads attachments by type, then submits the notice. Uploads chain through the view. A
 * successful image upload adds its ids to the view's attachIds and calls updateAudio. An audio
 * upload calls cleanFile(3) on the recorder utility and then updateVideo. A video upload calls
 * updateNotice. Progress reaches the view through the callback's onProgress, while a separate
 * ProgressListener turns fractions into percent messages for a Handler that updates a message
 * dialog. A bottom popup offers picking a picture or taking a photo.
 */
package com.galteria.education.master.ui.school.teachernotice.presenter;

import android.app.Activity;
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
import com.galteria.education.master.ui.school.teachernotice.TeacherNoticeAddActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.BaseModle;
import com.galteria.education.master.utils.net.model.ClassModel;
import com.galteria.education.master.widget.DialogMessage;

import java.io.File;
import java.util.List;

public class TeacherNoticeAddPresenter extends PresenterImpl<TeacherNoticeAddActivity> {
    /**
     * Every network call on this screen goes through this one model, so onDestroy can cancel them
     * together.
     */
    ClassModel model = new ClassModel();
    public int finishedCount = 0;


    private DialogMessage mDialogMessage;
    /**
     * Message codes for mHandler: UPLOADING carries a percentage in obj, and UPLOAD_SUCCESS closes
     * the dialog.
     */
    private final int UPLOADING = 1002, UPLOAD_SUCCESS = 1001;

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * A non-empty result is handed to the view, while null or empty leaves the view's list
     * unchanged; every path except the single-object success dismisses the loading indicator.
     */
    public void groupListFromServer() {

        Callback<GroupBean> callback = new Callback<GroupBean>() {

            @Override
            public void onSuccess(GroupBean classes) {
            }

            @Override
            public void onSuccess(List<GroupBean> result) {
                mView.dismissLoading();
                if (result == null || result.size() == 0){

                }else {
                    mView.setClasseseList(result);
                }
            }

            @Override
            public void onServerError(int result, String errorMsg) {
                Log.e("ramon", "server error " + errorMsg);
                mView.dismissLoading();
            }

            @Override
            public void onHttpError(String error) {
                Log.e("ramon", "http error " + error);
                mView.dismissLoading();

            }
        };
        model.getGroupList(callback);
    }

    /**
     * Uploads the files under one type label and moves the view to the next step for that type;
     * the progress bar starts at 0 and follows onProgress.
     */
    public void uploadingFiles(final String type, List<File> files) {
        mView.showProgress(0);
        Log.e("tag","type :"+type+"files "+files.size());
        Callback<AttResultBean> callback = new Callback<AttResultBean>() {
            @Override
            public void onSuccess(List<AttResultBean> result) {

                mView.dismissProgress();
            }

            @Override
            public void onSuccess(AttResultBean bean) {
                Log.e("ramon", "onSuccess: " + bean.toString());
                mView.dismissProgress();
                // Ids accumulate comma-terminated: for example, results "12" then "34" turn an
                // empty attachIds into "12,34,".
                mView.attachIds += (bean.attachmentIds + ",");

                // A type matches at most one of these checks, so each success advances the chain
                // by exactly one step; any other type only records its ids.
                if ("image".equals(type)) {
                    mView.showToast("图片上传成功");
                    mView.updateAudio();
                }
                if ("audio".equals(type)) {
                    mView.showToast("语音上传成功");
                    mView.audioRecorder2Mp3Util.cleanFile(3);
                    mView.updateVideo();
                }
                if ("video".equals(type)) {
                    mView.showToast("视频上传成功");
                    mView.updateNotice();
                }

            }

            // Either failure ends the chain here, because no update method is called, so no later
            // upload or notice submission starts from this callback.
            @Override
            public void onServerError(int result, String errorMsg) {
                mView.dismissProgress();
                mView.showToast("上传附件失败");
                Log.e("ramon", "ose " + errorMsg);
            }

            @Override
            public void onHttpError(String error) {
                mView.dismissProgress();
                mView.showToast("上传附件失败");
                Log.e("ramon", "ohe " + error);
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                mView.showProgress(progress);

            }
        };
        model.upLoadAttachment(type, files, callback);
    }


    /**
     * Every outcome hides the loading indicator and clears the keep-screen-on flag; only the
     * single-object success reports success and leaves the screen via back().
     */
    public void upLoadNotice(NoticeUpLoadBean bean) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(List result) {
                mView.dismissLoading();
                mView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("发送成功");
                mView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mView.back();
            }

            @Override
            public void onServerError(int result, String errorMsg) {
                mView.dismissLoading();
                mView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mView.showToast("发送失败");
                Log.e("ramon", "ose " + errorMsg);

            }

            @Override
            public void onHttpError(String error) {
                mView.dismissLoading();
                mView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mView.showToast("提交失败");
            }
        };
        model.upLoadNotice(bean, callback);
    }

    /**
     * 文件上传进度
     */
    BaseModle.ProgressListener listener = new BaseModle.ProgressListener() {

        // Converts the fraction to a truncated whole percent, for example 0.456 to 45, and posts
        // it to mHandler so that the dialog is updated on the handler's thread.
        @Override
        public void OnProgressListener(float progress) {
            Message msg = new Message();
            msg.obj = (int) (progress * 100);
            msg.what = UPLOADING;
            mHandler.sendMessage(msg);
        }
    };
    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the presenter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOADING:
                    // obj holds the boxed percentage, shown as text such as "45%".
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

    /**
     * 拍照选择图片框
     */
    public void showPopwindow(TextView parent) {
        // Inflates the picture-source popup at full width and content height, to be anchored at
        // the bottom of the parent's window.
        View view = ((LayoutInflater)mView.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.picpopwindow, null);
        final PopupWindow window=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusability lets a touch outside the popup or the
        // back key dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        TextView tv_choose_pic = (TextView) view.findViewById(R.id.tv_choose_pic);
        tv_choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mView.selectPic();
                window.dismiss();
            }
        });
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.startCamera();
                window.dismiss();
            }
        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        // Every way of closing the popup, including outside touches, restores full background
        // opacity here, undoing the 0.5 dim applied after showing.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.backgroundAlpha((Activity)mView,1f);
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        mView.backgroundAlpha(mView,0.5f);

    }

}
