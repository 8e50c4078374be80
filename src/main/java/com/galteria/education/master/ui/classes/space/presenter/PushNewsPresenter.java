/*
 * Drives the publish screen. releaseSpace uploads text plus optional files through ClassModel,
 * showing a progress bar for file uploads and a loading indicator otherwise, and the view goes
 * back on success. getVideo and showPopwindow each open a bottom sheet from the picpopwindow
 * layout that dims the activity to half alpha until it is dismissed. The video sheet starts a
 * picker or the recorder under request code 1003, and the picture sheet calls the view's selectPic
 * or startCamera. onDestroy cancels pending requests.
 */
package com.galteria.education.master.ui.classes.space.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.classes.space.PushNewsActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ClassModel;
import com.galteria.education.master.utils.play.RecoderViewActivity;

import java.io.File;
import java.util.List;

public class PushNewsPresenter extends PresenterImpl<PushNewsActivity> {
    ClassModel model = new ClassModel();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * 发布空间
     * @param classesId 课次号
     * @param text  描述
     * @param type  类型，1：语音
     * @param file  文件列表
     * @param timeLength    时长
     */
    public void releaseSpace(int classesId, String text, final int type, final List<File> file, int timeLength) {
        // A non-null file list, even an empty one, counts as an upload: the screen is kept on and
        // the progress bar starts at 0 until a callback ends the upload.
        if (file != null) {
            mView.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mView.showProgress(0);
        } else {
            mView.showLoading();
        }
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object object) {
                // Every callback clears the keep-screen-on flag; clearing it has no effect when it
                // was never added for a text-only post.
                mView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (file != null) {
                    mView.dismissProgress();
                } else {
                    mView.dismissLoading();
                }
                // For a voice post (type 1), the recorder's files are cleaned with cleanFile(3)
                // before the screen closes.
                if (type == 1) {
                    mView.audioRecorder2Mp3Util.cleanFile(3);
                }
                mView.showToast("发布成功");
                mView.back();
            }

            @Override
            public void onSuccess(List object) {
                mView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (file != null) {
                    mView.dismissProgress();
                } else {
                    mView.dismissLoading();
                }

            }

            @Override
            public void onServerError(int code, String msg) {
                mView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (file != null) {
                    mView.dismissProgress();
                } else {
                    mView.dismissLoading();
                }
                mView.showToast(msg);
                Log.e("tag", "code " + code + ",msg " + msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Log.e("tag", "msg");
                if (file != null) {
                    mView.dismissProgress();
                } else {
                    mView.dismissLoading();
                }
                mView.showToast("网络错误");
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                if (file != null) {
                    mView.showProgress(progress);
                }

            }
        };
        // type and timeLength go to the model as decimal strings, e.g. type 1 and 30 seconds
        // become "1" and "30".
        model.releaseSpace(classesId, text, "" + type, file, "" + timeLength, callback);

    }

    public void getVideo() {
        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(mView.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.picpopwindow, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // The shared picpopwindow layout is relabelled here for video: the title and both action
        // rows get video texts.
        TextView title = (TextView) contentView.findViewById(R.id.title);
        title.setText("视频上传");
        TextView tv_choose_pic = (TextView) contentView.findViewById(R.id.tv_choose_pic);
        tv_choose_pic.setText("选择视频");

        tv_choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseVideo();
                window.dismiss();
            }
        });

        TextView tv_photo = (TextView) contentView.findViewById(R.id.tv_photo);
        tv_photo.setText("录制视频");
        tv_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both choices start an activity for result with request code 1003, so the view
                // receives a picked video and a recording under the same code.
                recordVideo(mView, 10, 0);
                window.dismiss();
            }
        });
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(mView.getCurrentFocus(), Gravity.BOTTOM, 0, 0);
        // The dismiss listener restores full alpha however the sheet closes, including the cancel
        // row and the choices that call dismiss.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.backgroundAlpha(mView, 1f);
            }
        });
        mView.backgroundAlpha(mView, 0.5f);

    }

    /**
     * 选择视频
     */
    private void chooseVideo() {
        Intent intent = new Intent();
        // ACTION_GET_CONTENT with the video/mp4 type lets any app that can supply an MP4 file
        // return one.
        intent.setType("video/mp4");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        mView.startActivityForResult(intent, 1003);
    }

    /**
     * 录制视频，参数未使用
     */
    public void recordVideo(Context context, int limit_time, int limit_size) {
        mView.startActivityForResult(new Intent(mView, RecoderViewActivity.class), 1003);
    }

    public void showPopwindow(TextView tv_upload_img) {
        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(mView.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.picpopwindow, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable gives the window a background, so outside touches and Back
        // dismiss it on older Android releases.
        Drawable drawable = new BitmapDrawable();
        window.setBackgroundDrawable(drawable);
        window.setFocusable(true);
        TextView tv_choose_pic = (TextView) contentView.findViewById(R.id.tv_choose_pic);
        tv_choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.selectPic();
                window.dismiss();
            }
        });

        TextView tv_photo = (TextView) contentView.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mView.startCamera();
                window.dismiss();
            }
        });
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.backgroundAlpha(mView, 1f);
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // This sheet is anchored to the passed upload label rather than the focused view, and it
        // keeps the layout's default texts.
        window.showAtLocation(tv_upload_img, Gravity.BOTTOM, 0, 0);

        mView.backgroundAlpha(mView, 0.5f);
    }
}
