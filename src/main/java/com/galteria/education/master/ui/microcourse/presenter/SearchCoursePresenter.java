/*
 * Searches courses through CourseModel and keeps the results in courseList. Each course whose
 * local copy exists on storage is marked ifDownload before the view binds the list. Tapping a
 * course opens a bottom popup. For a downloaded course it opens the local copy by type; otherwise
 * it downloads the file through xUtils HttpUtils to the path localPath builds and records the
 * course in the local database. Delete asks for confirmation, then removes the course on the
 * server and drops its row. localPath ties these steps together: the download writes there, the
 * exists check reads there and playback opens it.
 */
package com.galteria.education.master.ui.microcourse.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.CourseBean;
import com.galteria.education.master.config.Constant;
import com.galteria.education.master.ui.PlayAudioActivity;
import com.galteria.education.master.ui.microcourse.activity.SearchCourseActivity;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.greendao.Course;
import com.galteria.education.master.utils.greendao.DBManager;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.CourseModel;
import com.galteria.education.master.utils.play.PlayVideoActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 微课搜索。courseList is the list the view's adapter shows, so rows are changed in place and the
 * view is told to refresh.
 */
public class SearchCoursePresenter extends PresenterImpl<SearchCourseActivity> {
    /**
     * One model instance for all requests, so onDestroy can cancel whatever is still pending.
     */
    CourseModel model = new CourseModel();
    public List<Course> courseList = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * An empty catagory means every type; the release time is not filtered here.
     */
    public void getCourseList(String name, int teacherId, int hot, String catagory, int common, int page, int pageSize) {
        mView.showLoading();
        // The single-object success only hides the loading and refresh indicators; rows are
        // replaced only in the list form.
        Callback<Course> callback = new Callback<Course>() {
            @Override
            public void onSuccess(Course course) {
                mView.dismissLoading();
                mView.stopRefresh();
            }

            @Override
            public void onSuccess(List<Course> data) {
                mView.dismissLoading();
                mView.stopRefresh();
                // The list is emptied before new results are added, so each response replaces the
                // rows instead of appending; each page therefore shows on its own.
                courseList.clear();
                // A course counts as downloaded when its local copy is on storage.
                for (Course course : data) {
                    if (new File(localPath(course)).exists()) {
                        // Only ever set to true here; a course with no local file keeps whatever
                        // flag the response carried.
                        course.ifDownload = true;
                    }
                }
                courseList.addAll(data);
                mView.bindAdapter(courseList);
            }

            @Override
            public void onServerError(int errorCode, String message) {
                mView.dismissLoading();
                mView.stopRefresh();
                mView.showToast(message);
            }

            @Override
            public void onHttpError(String message) {
                mView.dismissLoading();
                mView.stopRefresh();
                mView.showToast("网络错误");
            }
        };
        // CourseBean takes page and pageSize before common, which is not the order of this
        // method's parameters.
        model.getCourseList(new CourseBean(name, teacherId, hot, catagory, page, pageSize, common, null), callback);
    }

    /**
     * Play (downloaded) or download, and delete, for the tapped course.
     */
    public void showPopwindow(final TextView parent, final Course course) {
        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(mView.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindowlayout, null);
        // Full screen width and only as tall as its content.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);

        TextView tv_normal = (TextView) view.findViewById(R.id.tv_normal);
        // The label reflects ifDownload at the moment the popup opens; the click below reads the
        // flag again.
        tv_normal.setText(course.ifDownload ? "播放" : "下载");
        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (course.ifDownload) {
                    openLocalFile(course);
                } else {
                    download(course);
                }
            }
        });

        TextView tv_abnormal = (TextView) view.findViewById(R.id.tv_abnormal);
        tv_abnormal.setText("删除");
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                new AlertDialog.Builder(mView).setTitle("温馨提示").setMessage("您确定要删除吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete request runs only after 确定; 取消 just closes the
                                // dialog.
                                removeCourse(course);
                            }
                        }).setNegativeButton("取消", null).show();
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
    }

    private void removeCourse(final Course course) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("删除成功");
                // The course is removed by equals from the list the adapter shows, then the view
                // redraws. The local file and the database entry are left in place.
                courseList.remove(course);
                mView.refreshList();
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
                mView.showToast("网络错误");
            }
        };
        model.removeCourse(course.id, callback);
    }

    /**
     * Saves the file where the download lists look for it and records the course there.
     */
    private void download(final Course course) {
        mView.showToast("开始下载");
        // A fresh HttpUtils is used instead of the model, so cancelAllRequest in onDestroy does
        // not reach this download.
        new HttpUtils().download(course.url, localPath(course), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The flag is set before the refresh, so the next popup for this course offers 播放.
                course.ifDownload = true;
                DBManager.getInstance(mView).insertCourse(course);
                mView.showToast("下载完成");
                mView.refreshList();
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // On failure ifDownload stays false and the row is not redrawn.
                mView.showToast("下载失败");
            }
        });
    }

    /**
     * The local copy is SDCARD_EDU plus the last segment of the url, as MyResourceActivity reads it.
     */
    private String localPath(Course course) {
        // Example: a url ending in "/files/lesson1.mp4" gives SDCARD_EDU + "lesson1.mp4". A url
        // with no '/' uses the whole url as the file name.
        return Constant.SDCARD_EDU + course.url.substring(course.url.lastIndexOf("/") + 1);
    }

    /**
     * type "1" video (swf through readHtml), "2" audio, "3" doc or ppt in an outside viewer.
     */
    private void openLocalFile(Course course) {
        String path = localPath(course);
        if ("1".equals(course.type)) {
            // The check runs on the end of the whole path, so a name ending in "swf" with no dot
            // would match as well.
            if (path.endsWith("swf")) {
                AppUtil.readHtml(mView, path);
            } else {
                Intent intent = new Intent(mView, PlayVideoActivity.class);
                intent.putExtra("videoUrl", path);
                intent.putExtra("justPlay", true);
                intent.putExtra("title", course.name);
                mView.startActivity(intent);
            }
        } else if ("2".equals(course.type)) {
            Intent intent = new Intent(mView, PlayAudioActivity.class);
            intent.putExtra("playPath", path);
            mView.startActivity(intent);
        } else if ("3".equals(course.type)) {
            // Takes the text after the last '.', despite the variable name: "notes.docx" gives
            // "docx". startsWith therefore sends docx to the msword type and pptx to the
            // powerpoint type.
            String prefix = path.substring(path.lastIndexOf(".") + 1);
            String mime;
            if (prefix.startsWith("doc")) {
                mime = "application/msword";
            } else if (prefix.startsWith("ppt")) {
                mime = "application/vnd.ms-powerpoint";
            } else {
                mView.showToast("未知文件格式！");
                return;
            }
            // startActivity throws when no installed app handles the type; the catch turns that
            // into the 无法打开 toast.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Points the viewer at the local copy through a file Uri.
                intent.setDataAndType(Uri.fromFile(new File(path)), mime);
                mView.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                mView.showToast("无法打开该文件！");
            }
        }
    }
}
