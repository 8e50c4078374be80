/*
 * Presenter for the notice-editing screen. It loads the class list and an existing notice's
 * details, uploads attachments and submits the edited notice through two models, and builds the
 * bottom popup menus for choosing pictures or videos. Every result goes back through mView, the
 * SchoolNoticeEditActivity. Uploads form a chain: each successful upload appends its attachment
 * IDs to mView.bean.addAttachIds and then calls the view's next step for that attachment type. The
 * popups dim the activity while open and restore it when closed.
 */
package com.galteria.education.master.ui.school.schoolnotice.presenter;

import android.app.Activity;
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
import com.galteria.education.master.ui.school.schoolnotice.SchoolNoticeEditActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ClassModel;

import java.io.File;
import java.util.List;

/**
 * mView comes from PresenterImpl and is used both as the view and as the Context/Activity, so
 * every callback here assumes the activity is still attached when the response arrives.
 */
public class SchoolNoticeEditPresenter extends PresenterImpl<SchoolNoticeEditActivity> {
    /**
     * newsModel serves notice detail and update requests; the ClassModel below serves the group
     * list and attachment uploads.
     */
    private SchoolNewsDetailModle newsModel = new SchoolNewsDetailModle();
    ClassModel model = new ClassModel();
    public int finishedCount = 0;

    //获得班级列表
    public void groupListFromServer() {
        // Each outcome dismisses the loading indicator, but this method never shows it, so the
        // caller must show it first. A null or empty list returns early, leaving the view's
        // current class list unchanged.
        Callback<GroupBean> callback = new Callback<GroupBean>() {

            @Override
            public void onSuccess(List<GroupBean> classes) {
                mView.dismissLoading();
                if (classes == null || classes.size() == 0)
                    return;
                mView.setClasseseList(classes);
            }


            @Override
            public void onSuccess(GroupBean group) {

            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
            }
        };
        model.getGroupList(callback);
    }

    public void getNewsDetailsById(String id) {
        // Only the single-bean success reaches the view. Both failure paths show the same "failed
        // to get details" toast, and nothing dismisses a loading indicator here.
        Callback<SchoolNewsDetailBean> callback = new Callback<SchoolNewsDetailBean>() {

            @Override
            public void onSuccess(List<SchoolNewsDetailBean> schoolNews) {
            }


            @Override
            public void onSuccess(SchoolNewsDetailBean news) {
                mView.initNotice(news);
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.showToast("获取详情失败");
            }

            @Override
            public void onHttpError(String msg) {
                mView.showToast("获取详情失败");
            }
        };
        newsModel.getDateById(id, callback);
    }

    public void uploadingFiles(String type, List<File> files) {
        // The progress display starts at 0, is updated from onProgress, and is dismissed in every
        // terminal callback.
        mView.showProgress(0);
        Callback<AttResultBean> callback = new Callback<AttResultBean>() {

            @Override
            public void onSuccess(List<AttResultBean> att) {
                mView.dismissProgress();
            }

            @Override
            public void onSuccess(AttResultBean bean) {
                mView.dismissProgress();
                Log.e("NoticeEdit bean: ", bean.toString());
                // A type can match only one of the three equal-string checks. Example: with
                // addAttachIds null and an image result "11,12", addAttachIds becomes "11,12"; a
                // later audio result "20" gives "11,12,20". The non-empty check prevents a leading
                // comma.
                if (bean.attachmenttype.equals("IMAGE")) {
                    if (mView.bean.addAttachIds != null && mView.bean.addAttachIds.length() > 0) {

                        mView.bean.addAttachIds += "," + bean.attachmentIds;
                    } else {
                        mView.bean.addAttachIds = bean.attachmentIds;
                    }
                    // After image IDs are stored, control returns to the view's updateAudio. Audio
                    // leads to updateVideo and video to updateNotice. Any other type appends
                    // nothing and calls nothing, so the chain stops there.
                    mView.updateAudio();
                }

                if (bean.attachmenttype.equals("AUDIO")) {
                    if (mView.bean.addAttachIds != null && mView.bean.addAttachIds.length() > 0) {

                        mView.bean.addAttachIds += "," + bean.attachmentIds;
                    } else {
                        mView.bean.addAttachIds = bean.attachmentIds;
                    }
                    mView.updateVideo();
                }
                if (bean.attachmenttype.equals("VIDEO")) {
                    if (mView.bean.addAttachIds != null && mView.bean.addAttachIds.length() > 0) {

                        mView.bean.addAttachIds += "," + bean.attachmentIds;
                    } else {
                        mView.bean.addAttachIds = bean.attachmentIds;
                    }
                    mView.updateNotice();
                }
            }

            @


                    Override
            public void onServerError(int code, String msg) {
                // A failed upload shows a toast but calls no next-step method. The chain halts,
                // and the IDs already gathered stay in mView.bean.
                mView.dismissProgress();
                mView.showToast("上传附件失败");
                Log.e("NoticeEdit", "ose " + msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissProgress();
                mView.showToast("上传附件失败");
                Log.e("NoticeEdit", "ohe " + msg);
            }

            @Override
            public void onProgress(int progress) {
                // The base onProgress runs first, then the percentage is forwarded to the view's
                // progress display.
                super.onProgress(progress);
                mView.showProgress(progress);
            }
        };
        model.upLoadAttachment(type, files, callback);
    }

    public void updateNotice(NoticeEditorBean bean) {
        // A raw Callback, since the result body is not read. Only the single-object success counts
        // as completion.
        Callback callback = new Callback() {
            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onSuccess(Object o) {
                // On success the screen closes through backRefresh after the "modified
                // successfully" toast. Failures show "modification failed" and log the server or
                // HTTP message.
                mView.dismissLoading();
                mView.showToast("修改成功");
                mView.backRefresh();
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                mView.showToast("修改失败");
                Log.e("NoticeEdit", "ose " + msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.showToast("修改失败");
                Log.e("NoticeEdit", "ohe " + msg);
            }
        };
        newsModel.updateNotice(bean, callback);
    }

    public void showShortToast(String text) {
        // Uses the activity as the Context, so it must be called while mView is alive.
        Toast.makeText(mView, text, Toast.LENGTH_SHORT).show();
    }

    public void showPopwindow(TextView textView) {
        // Inflated with a null parent, so the PopupWindow's MATCH_PARENT width and WRAP_CONTENT
        // height set its size.
        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.picpopwindow, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with focus lets a touch outside the popup or the back key
        // close it. Those routes still go through the dismiss listener below.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        TextView tv_choose_pic = (TextView) view.findViewById(R.id.tv_choose_pic);
        tv_choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.selectPic();
                // Dismissing after handing off to the view fires the dismiss listener, which
                // undims the screen.
                window.dismiss();
            }
        });
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mView.startCamera();
                window.dismiss();
            }

        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every close path ends here, so the 0.5 dim set after showing is always reset to
                // full opacity.
                mView.backgroundAlpha((Activity) mView, 1f);
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Anchored at the bottom of the window that holds textView. The dim is applied only after
        // the popup is shown.
        window.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        mView.backgroundAlpha(mView, 0.5f);
    }


    public void showChooseVideo(TextView textView) {
        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the picture popup layout, relabelling the title and the first two entries for
        // video.
        View view = inflater.inflate(R.layout.picpopwindow, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("选择视频");
        TextView tv_choose_pic = (TextView) view.findViewById(R.id.tv_choose_pic);
        tv_choose_pic.setText("选择本地视频");
        tv_choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_GET_CONTENT restricted to video/mp4. The chosen file comes back to the
                // activity's onActivityResult under request code 2, so that handler must check the
                // same code.
                intent.setType("video/mp4");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                mView.startActivityForResult(intent, 2);
                window.dismiss();
            }
        });
        TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        tv_photo.setText("录制视频");
        tv_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Recording is left to the view's recordVideo, passing the activity as Context
                // along with the two fixed arguments.
                mView.recordVideo((Context) mView, 10, 0);
                window.dismiss();
            }

        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.backgroundAlpha((Activity) mView, 1f);
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        // Same dim-and-restore pairing as the picture popup. Both menus rely on the view's
        // backgroundAlpha to apply it.
        mView.backgroundAlpha(mView, 0.5f);
    }

}
