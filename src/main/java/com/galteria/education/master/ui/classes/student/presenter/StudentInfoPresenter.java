/*
 * Loads and edits one student's details: getData fetches the record, keeps it in data and hands it
 * to the view, while upLoadInfo sends changed fields with optional photo files. When files are
 * given, upload progress flows from the model's listener through mHandler into a percentage on a
 * DialogMessage. Every outcome posts UPLOAD_SUCCESS to close that dialog. A successful save
 * returns the name, photo path and list position as the activity result and finishes the screen.
 * showPopwindow offers gallery or camera choices for the head image and dims the window behind it.
 */
package com.galteria.education.master.ui.classes.student.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.StudentInfoBean;
import com.galteria.education.master.ui.classes.student.StudentInfoActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.BaseModle;
import com.galteria.education.master.utils.net.model.StudentModel;
import com.galteria.education.master.widget.DialogMessage;

import java.io.File;
import java.util.List;

public class StudentInfoPresenter extends PresenterImpl<StudentInfoActivity> {

    StudentModel model = new StudentModel();

    /**
     * Replaced by the fetched bean on each successful load.
     */
    public StudentInfoBean data = new StudentInfoBean();
    private DialogMessage mDialogMessage;
    private static final int SELECT_PICTURE = 1001;

    /**
     * Message code that closes the progress dialog; it is posted on success and on both failure
     * paths, not only on success.
     */
    private final int UPLOAD_SUCCESS = 1001;

    /**
     * Message code whose obj carries the whole-number percent.
     */
    private final int UPLOADING = 1002;

    /**
     * Scales the fraction to a percent and truncates it, e.g. 0.427 times 100 is 42.7, cast to 42.
     * It then posts the value to mHandler rather than touching the dialog directly.
     */
    BaseModle.ProgressListener listener = new BaseModle.ProgressListener() {
        @Override
        public void OnProgressListener(float progress) {
            Message msg = new Message();
            msg.obj = (int) (progress * 100);
            msg.what = UPLOADING;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the presenter. mDialogMessage must exist before any message arrives, which
     * upLoadInfo ensures by creating it before starting the upload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    mDialogMessage.dissmissDialog();
                    break;
                case UPLOADING:
                    // Shows the percent as text, e.g. 42 becomes "42%".
                    mDialogMessage.setMessage(msg.obj.toString() + "%");
                    break;
                default:
                    break;
            }
        }
    };

    public void getData(String studentId) {
        mView.showLoading();
        Callback<StudentInfoBean> callback = new Callback<StudentInfoBean>() {


            @Override
            public void onSuccess(StudentInfoBean bean) {
                mView.dismissLoading();
                // Stored before updateUI so the presenter holds the same object the view shows.
                data = bean;
                Log.e("tag", "bean" + bean.toString());
                mView.updateUI(bean);
            }

            @Override
            public void onSuccess(List<StudentInfoBean> result) {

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
        model.getStudentInfoById(studentId, callback);
    }

    /**
     * files may be null for a text-only change; when it is not null, its first entry is taken as
     * the new head image, so it must not be empty.
     */
    public void upLoadInfo(final StudentInfoBean bean, final List<File> files) {
        Log.e("tag", "unLoad :" + bean.toString());
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                mView.showToast("修改成功");
                mView.setFalse();
                Intent data = new Intent();
                if(files != null) {
                    mView.updataHeadView(files.get(0).getPath());
                    // stuPhoto is the local path of the first file, or an empty string when no
                    // image was sent.
                    data.putExtra("stuPhoto",files.get(0).getPath());
                }else{
                    data.putExtra("stuPhoto","");
                }
                data.putExtra("stuName",bean.studentName);
                // The result carries the view's position along with the new name and photo, so the
                // receiving screen knows which entry changed.
                data.putExtra("position",mView.position);
                mView.setResult(Activity.RESULT_OK,data);
                mView.finish();
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onServerError(int code, String msg) {
                mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                mView.showToast("修改失败se");
            }

            @Override
            public void onHttpError(String msg) {
                mHandler.sendEmptyMessage(UPLOAD_SUCCESS);
                mView.showToast("修改失败he");
            }
        };
        // A new dialog is made on each call, but it is only shown, and the progress listener only
        // attached, when there are files to upload.
        mDialogMessage = new DialogMessage(mView);
        if (files != null) {
            model.setListener(listener);
            mDialogMessage.showDialog();
        }
        model.upStuInfo(bean, files, callback);
    }

    public void showPopwindow(final TextView parent) {
        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.picpopwindow, null);
        final PopupWindow popup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focus lets outside taps and the back key close the
        // popup.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        TextView tv_choose_pic = (TextView) popView.findViewById(R.id.tv_choose_pic);
        tv_choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.selectPic();
                popup.dismiss();
            }
        });
        TextView tv_photo = (TextView) popView.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.choseHeadImageFromCameraCapture();
                popup.dismiss();
            }
        });
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        // Every way of closing the popup ends here, including the option buttons and outside taps,
        // and restores full opacity.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.backgroundAlpha(mView, 1f);
            }
        });
        popup.setAnimationStyle(R.style.mypopwindow_anim_style);

        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims the activity to half opacity after the popup appears; the dismiss listener undoes
        // it.
        mView.backgroundAlpha(mView, 0.5f);
    }
}
