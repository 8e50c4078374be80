/*
 * Presenter for the notice editing screen: it fetches the group list and a notice's details,
 * uploads attachments, saves the edited notice, and shows two bottom popups for choosing media.
 * Each network call goes through one of two models and reports back to the attached
 * TeacherNoticeEditActivity held in mView, driving its loading, progress and toast helpers.
 * Attachment uploads write into mView.bean, appending the returned ids to a comma-separated list,
 * so that edited bean is state shared by the screen and this presenter. Both popups dim the
 * activity while open and restore it on dismissal.
 */
package com.galteria.education.master.ui.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.AttResultBean;
import com.galteria.education.master.bean.GroupBean;
import com.galteria.education.master.bean.NoticeEditorBean;
import com.galteria.education.master.bean.SchoolNewsDetailBean;
import com.galteria.education.master.model.impl.SchoolNewsDetailModle;
import com.galteria.education.master.ui.school.TeacherNoticeEditActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ClassModel;

import java.io.File;
import java.util.List;

/**
 * Every callback and popup here dereferences mView, so a view must be attached before any of these
 * methods is called.
 */
public class TeacherNoticeEditPresenter extends PresenterImpl<TeacherNoticeEditActivity>
{
    /**
     * Serves the notice detail fetch and the notice save.
     */
    private SchoolNewsDetailModle newsModel = new SchoolNewsDetailModle();
    /**
     * Serves the group list request and attachment uploads.
     */
    ClassModel model = new ClassModel();

    public int finishedCount = 0;

    /**
     * Requests groups through the list form of the callback; the single-bean success is left
     * empty, so only a list reply reaches the view.
     */
    public void groupListFromServer()
    {
        Callback<GroupBean> callback = new Callback<GroupBean>() {
            @Override
            public void onSuccess(GroupBean classes)
            {

            }

            @Override
            public void onSuccess(List<GroupBean> result)
            {
                // Loading is cleared before the empty check so it does not stay visible when the
                // reply is null or empty; such a reply leaves the view's current list untouched.
                mView.dismissLoading();
                if (result == null || result.size() == 0)
                    return;
                mView.setClasseseList(result);
            }

            @Override
            public void onServerError(int code, String msg)
            {
                mView.dismissLoading();
            }

            @Override
            public void onHttpError(String msg)
            {
                mView.dismissLoading();
            }
        };
        model.getGroupList(callback);
    }

    //获取详情
    public void getNewsDetailsById(String id)
    {
        // Only a single-bean success fills the view. Server and HTTP failures show a toast,
        // and no loading state is touched.
        Callback<SchoolNewsDetailBean> callback = new Callback<SchoolNewsDetailBean>()
        {
            @Override
            public void onSuccess(SchoolNewsDetailBean bean)
            {
                mView.initNotice(bean);
            }

            @Override
            public void onSuccess(List<SchoolNewsDetailBean> result)
            {

            }

            @Override
            public void onServerError(int code, String msg)
            {
                mView.showToast("获取详情失败");
            }

            @Override
            public void onHttpError(String msg)
            {
                mView.showToast("获取详情失败");
            }
        };
        // Fetches by id; whatever bean arrives is passed to initNotice as delivered.
        newsModel.getDateById(id, callback);
    }

    //上传附件
    public void uploadingFiles(String type, List<File> files)
    {
        // Progress starts at zero before the request so the indicator appears at once; onProgress
        // below then updates it, and every outcome dismisses it.
        mView.showProgress(0);
        Callback<AttResultBean> callback = new Callback<AttResultBean>()
        {
            @Override
            public void onSuccess(AttResultBean bean)
            {

                mView.dismissProgress();
                Log.e("devlog bean: ", bean.toString());

                // The three type checks are separate ifs, but at most one can match a given type
                // string. Each appends the returned ids to mView.bean.addAttachIds: with "12"
                // already held and "34" returned, the result is "12,34"; with null or empty it
                // becomes "34". It then hands off to the next view step: IMAGE to updateAudio,
                // AUDIO to updateVideo, VIDEO to updateNotice.
                if (bean.attachmenttype.equals("IMAGE"))
                {
                    if (mView.bean.addAttachIds!=null&&
                            mView.bean.addAttachIds.length()>0)
                    {
                        mView.bean.addAttachIds += ",";
                        mView.bean.addAttachIds += bean.attachmentIds;
                    }
                    else
                        mView.bean.addAttachIds = bean.attachmentIds;
                    mView.updateAudio();
                }
                if (bean.attachmenttype.equals("AUDIO"))
                {
                    if (mView.bean.addAttachIds!=null&&
                            mView.bean.addAttachIds.length()>0)
                    {
                        mView.bean.addAttachIds += ",";
                        mView.bean.addAttachIds += bean.attachmentIds;
                    }
                    else
                        mView.bean.addAttachIds = bean.attachmentIds;
                    mView.updateVideo();
                }
                if (bean.attachmenttype.equals("VIDEO"))
                {
                    if (mView.bean.addAttachIds!=null&&
                            mView.bean.addAttachIds.length()>0)
                    {
                        mView.bean.addAttachIds += ",";
                        mView.bean.addAttachIds += bean.attachmentIds;
                    }
                    else
                        mView.bean.addAttachIds = bean.attachmentIds;
                    mView.updateNotice();
                }

            }

            // A list reply only ends the progress; no ids are recorded and no next step is
            // triggered.
            @Override
            public void onSuccess(List<AttResultBean> result) {
                mView.dismissProgress();
            }

            @Override
            public void onServerError(int code, String msg)
            {
                // Both failure paths end the progress and show the same toast, and the ose or ohe
                // log prefix tells a server error from an HTTP error.
                mView.dismissProgress();
                mView.showToast("上传附件失败");
                Log.e("devlog", "ose " + msg);
            }

            @Override
            public void onHttpError(String msg)
            {
                mView.dismissProgress();
                mView.showToast("上传附件失败");
                Log.e("devlog", "ohe " + msg);
            }

            // Forwards each upload progress value to the view's progress indicator.
            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                mView.showProgress(progress);
            }
        };
        model.upLoadAttachment(type, files, callback);
    }

    //更新公告
    public void updateNotice(NoticeEditorBean bean)
    {
        // Raw Callback: only the single-object success acts, and its payload is ignored; it closes
        // loading, shows a toast and calls backRefresh to leave the screen refreshed.
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("修改成功");
                mView.backRefresh();
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                mView.showToast("修改失败");
                Log.e("devlog", "ose " + msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.showToast("修改失败");
                Log.e("devlog", "ohe " + msg);
            }
        };
        // Sends the whole edited bean, including any attachment ids gathered by uploadingFiles.
        newsModel.updateNotice(bean,callback);
    }

    public  void showShortToast(String text)
    {
        Toast.makeText(mView,text, Toast.LENGTH_SHORT).show();
    }

    //弹出相机popwindow
    public void showPopwindow(TextView parent)
    {

        // Inflates the picpopwindow layout without a parent, full width and wrapping its content
        // in height.
        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.picpopwindow, null);
        final PopupWindow   window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置popupwindow的背景
        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置popupwindow点击外侧popupwindow会消失
        window.setFocusable(true);

        // The layout's three rows map to gallery pick, camera and cancel; each closes the popup
        // after acting.
        TextView tv_choose_pic = (TextView) view.findViewById(R.id.tv_choose_pic);
        tv_choose_pic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mView.selectPic();
                window.dismiss();
            }
        });

        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mView.startCamera();
                window.dismiss();
            }
        });

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                window.dismiss();
            }
        });

        // Any way the popup closes, including a touch outside it, runs this listener, so the
        // dimming applied below is undone.
        window.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                mView.backgroundAlpha(mView, 1.0f);
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Anchored at the bottom of the parent's window; the 0.5 alpha dims the screen behind it
        // until dismissal restores 1.0.
        window.showAtLocation(parent,Gravity.BOTTOM, 0, 0);
        mView.backgroundAlpha(mView,0.5f);

    }

    //弹出meidapopwindow
    public void showChooseVideo(TextView parent)
    {

        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the picture popup layout, then relabels its title and first two rows for video.
        View view = inflater.inflate(R.layout.picpopwindow, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置popupwindow的背景
        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置popupwindow点击外侧popupwindow会消失
        window.setFocusable(true);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("选择视频");

        TextView tv_choose_pic = (TextView) view.findViewById(R.id.tv_choose_pic);
        tv_choose_pic.setText("选择本地视频");
        tv_choose_pic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens a content picker limited to MP4 files; request code 2 is the value the
                // activity receives back with the chosen result.
                Intent intent = new Intent();
                intent.setType("video/mp4");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                mView.startActivityForResult(intent,2);
                window.dismiss();

            }
        });

        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        tv_photo.setText("录制视频");
        tv_photo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Recording is left to the activity's recordVideo, with these arguments passed as
                // they stand.
                mView.recordVideo(mView,10,0);
                window.dismiss();
            }
        });

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                window.dismiss();
            }
        });

        // Same restore-on-dismiss pairing as the picture popup, so the dimming is undone however
        // this one closes.
        window.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                mView.backgroundAlpha(mView, 1.0f);
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(parent,Gravity.BOTTOM, 0, 0);
        mView.backgroundAlpha(mView,0.5f);

    }
}
