/*
 * Drives the course upload screen: it loads course types into a picker, opens bottom popups that
 * start file pickers for video, audio or documents with request codes the activity gets back in
 * its result, and uploads a named file list through CourseModel. Upload progress flows from the
 * model's ProgressListener into mHandler as UPLOADING messages that update a DialogMessage.
 * Success, server error and HTTP error each send UPLOAD_SUCCESS to close that dialog.
 * releaseCourse must create the dialog before the handler sees any message, since the handler
 * dereferences mDialogMessage directly.
 */
package com.galteria.education.master.ui.microcourse.presenter;

import android.content.Intent;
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

import com.galteria.afilechooser.FileChooserActivity3;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.microcourse.activity.ReleaseCourseActivity;
import com.galteria.education.master.ui.mymessage.myresource.MyDownloadListActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.BaseModle;
import com.galteria.education.master.utils.net.model.CourseModel;
import com.galteria.education.master.widget.DialogMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseCoursePresenter extends PresenterImpl<ReleaseCourseActivity> {
    /**
     * Handler message codes: UPLOAD_SUCCESS closes the progress dialog whatever the result, and
     * UPLOADING carries a percentage. showPopwindow also passes UPLOAD_SUCCESS as a request code,
     * where its value 1001 equals VIDEO.
     */
    private final int UPLOAD_SUCCESS = 1001;
    private final int UPLOADING = 1002;
    CourseModel model = new CourseModel();
    /**
     * Labels handed to the view's picker; the list is reused and cleared on each load.
     */
    public List<String> mStringList = new ArrayList<>();
    private DialogMessage mDialogMessage;

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * Fetches course types and, on a non-empty list, shows a picker anchored at textView. The
     * picker entries are fixed video, audio and document labels; the server list only decides
     * whether the picker appears. An empty or null list just hides the loading indicator.
     */
    public void getCourseType(TextView textView) {
        mView.showLoading();
        Callback<String> callback = new Callback<String>() {

            @Override
            public void onSuccess(String data) {
                mView.dismissLoading();
            }

            @Override
            public void onSuccess(List<String> data) {
                mView.dismissLoading();
                if (data != null && data.size() > 0) {
                    // Cleared first so that repeated loads don't append the labels again.
                    mStringList.clear();
                    mStringList.add("视频");
                    mStringList.add("音频");
                    mStringList.add("文档");
                    mView.setPopupWindow(textView, mStringList);
                }
            }

            @Override
            public void onServerError(int errorCode, String message) {
                mView.dismissLoading();
                mView.showToast(message);
            }

            @Override
            public void onHttpError(String message) {
                mView.dismissLoading();
                mView.showToast("网络错误");
            }
        };

        model.getCourseType(callback);
    }

    /**
     * Uploads files under name while a progress dialog shows the percentage. Order matters: the
     * progress listener is attached and the dialog created before the request starts, because the
     * listener posts UPLOADING messages that mHandler applies to mDialogMessage.
     */
    public void releaseCourse(String name, List<File> files) {
        mView.showLoading();
        Callback<String> callback = new Callback<String>() {

            @Override
            public void onSuccess(String data) {
                mView.dismissLoading();
                // Closes the progress dialog through the handler before showing the toast and
                // navigating back.
                mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                mView.showToast("上传成功");
                mView.back();
            }

            @Override
            public void onSuccess(List<String> data) {
                mView.dismissLoading();
            }

            @Override
            public void onServerError(int errorCode, String message) {
                Log.e("tag", "server Error :" + message + ",code :" + errorCode);
                // Failure also sends UPLOAD_SUCCESS; here the code means close the dialog, not
                // that the upload worked.
                mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                mView.dismissLoading();
                // Server code 4003 gets a title-already-exists message asking for a new title; any
                // other code shows the server's own text.
                if (errorCode == 4003) {
                    mView.showToast("资源标题已存在,请修改标题重新上传");
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onHttpError(String message) {

                Log.e("tag", "http Error :" + message);
                mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                mView.dismissLoading();
                mView.showToast("网络错误");
            }
        };
        // Must precede model.releaseCourse so that progress from the very start reaches the
        // dialog.
        model.setListener(listener);
        // A fresh dialog is created for each upload, and the handler always refers to the latest
        // one.
        mDialogMessage = new DialogMessage(mView);
        mDialogMessage.showDialog();
        model.releaseCourse(name, files, callback);
    }

    /**
     * Bottom popup offering downloaded or local video. Both options use UPLOAD_SUCCESS (1001) as
     * the request code, the same value as VIDEO. The window is dimmed to half opacity while the
     * popup is open and restored on dismiss.
     */
    public void showPopwindow(final TextView parent) {

        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(mView.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindowlayout, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes touch and back-key input.
        window.setFocusable(true);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        View line = view.findViewById(R.id.line);
        line.setVisibility(View.VISIBLE);
        TextView tv_normal = (TextView) view.findViewById(R.id.tv_normal);
        tv_normal.setText("选择已下载视频");
        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turn2DownloadChoose(UPLOAD_SUCCESS);
                window.dismiss();
            }
        });

        TextView tv_abnormal = (TextView) view.findViewById(R.id.tv_abnormal);
        tv_abnormal.setText("选择本地视频");
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseVideo(UPLOAD_SUCCESS);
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
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Restoring full opacity in the dismiss listener covers every way the window closes,
        // including both option clicks and cancel.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.5f);//0.0-1.0
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes alpha on the host activity's window attributes, where 0 is transparent and 1 is
        // opaque. setAttributes is needed for the change to take effect.
        WindowManager.LayoutParams lp = mView.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mView.getWindow().setAttributes(lp);
    }

    /**
     * Bottom popup that lets the user pick a file of the given type from local storage or from
     * their downloads. Type must be VIDEO, DOCUMENT or AUDIO for the first option to get a label;
     * any other value leaves the layout's text. Dimming goes through the activity's own
     * backgroundAlpha and is undone on dismiss.
     */
    public void showPopChooseStyle(final int type) {
        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(mView.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_res_oprate, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // A background drawable lets a touch outside the popup dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        mView.backgroundAlpha(mView, 0.5f);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.backgroundAlpha(mView, 1f);
            }
        });
        TextView tv_normal = (TextView) view.findViewById(R.id.tv_normal);
        switch (type) {
            case VIDEO:
                tv_normal.setText("本地视频");
                break;
            case DOCUMENT:
                tv_normal.setText("本地文档");
                break;
            case AUDIO:
                tv_normal.setText("本地音频");
                break;

        }

        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turn2LocalChoose(type);
                window.dismiss();
            }
        });

        TextView tv_abnormal = (TextView) view.findViewById(R.id.tv_abnormal);
        tv_abnormal.setText("我的下载");
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turn2DownloadChoose(type);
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
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Anchored to the decor view, so it needs no caller view and sits at the bottom of the
        // whole window.
        window.showAtLocation(mView.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the downloads list with type both as an extra and as the request code, so the result
     * comes back tagged with the same type.
     */
    public void turn2DownloadChoose(int type) {
        Intent intent = new Intent(mView, MyDownloadListActivity.class);
        intent.putExtra("type", type);
        mView.startActivityForResult(intent, type);
    }

    /**
     * Dispatches to the picker that matches type; an unknown type starts nothing.
     */
    public void turn2LocalChoose(int type) {
        switch (type) {
            case VIDEO:
                chooseVideo(type);
                break;
            case DOCUMENT:
                chooseWord(type);
                break;
            case AUDIO:
                chooseAudio(type);
                break;

        }
    }

    /**
     * Starts the in-app chooser with fileType 1; the result returns under the request code passed
     * in.
     */
    public void chooseAudio(int audio) {
        Intent audioIntent = new Intent(mView, FileChooserActivity3.class);
        audioIntent.putExtra("fileType", 1);
        mView.startActivityForResult(audioIntent, audio);
    }

    /**
     * Uses the system ACTION_GET_CONTENT picker, filtered to any video MIME type.
     */
    public void chooseVideo(int video) {
        Intent video1 = new Intent();
        video1.setType("video/*");
        video1.setAction(Intent.ACTION_GET_CONTENT);
        mView.startActivityForResult(video1, video);
    }

    /**
     * Opens a system chooser over openable content limited by EXTRA_MIME_TYPES to pptx, legacy
     * Word and docx. The wildcard type is needed because the extra narrows it.
     */
    public void chooseFile(int code) {
        Intent ppt = new Intent();
        ppt.setType("*/*");
        ppt.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
        ppt.setAction(Intent.ACTION_GET_CONTENT);
        ppt.addCategory(Intent.CATEGORY_OPENABLE);
        mView.startActivityForResult(Intent.createChooser(ppt, "选择一个需要上传的ppt文件"), code);
    }

    /**
     * Same in-app chooser as chooseAudio, with fileType 10.
     */
    public void chooseWord(int word) {
        Intent wordIntent = new Intent(mView, FileChooserActivity3.class);
        wordIntent.putExtra("fileType", 10);
        mView.startActivityForResult(wordIntent, word);
    }

    /**
     * Converts the model's progress fraction to a whole percent and posts it to mHandler so the
     * dialog is updated on the handler's thread. For example, 0.456 becomes 45 because the cast
     * truncates, and it shows as 45%.
     */
    BaseModle.ProgressListener listener = new BaseModle.ProgressListener() {
        @Override
        public void OnProgressListener(float present) {
            Message message = new Message();
            message.obj = ((int) (present * 100));
            message.what = UPLOADING;
            mHandler.sendMessage(message);
        }
    };

    /**
     * Request and popup type codes. Being final with constant initializers lets them serve as
     * switch case labels. VIDEO and DOCUMENT share their values with UPLOAD_SUCCESS and UPLOADING.
     */
    private final int VIDEO = 1001;
    private final int DOCUMENT = 1002;
    private final int AUDIO = 1004;
    /**
     * Created with the no-arg constructor, so it is bound to the looper of the thread that builds
     * the presenter. Both cases dereference mDialogMessage, so these messages may only follow a
     * releaseCourse call.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    mDialogMessage.dissmissDialog();
                    break;
                case UPLOADING:
                    mDialogMessage.setMessage(msg.obj.toString() + "%");
                    break;
            }
        }
    };
}
