/*
 * Backs the search screen's filters: it loads teachers, course types and publish times from
 * CourseModel and shows each as a string picker through the view. It also offers a bottom popup of
 * actions for one course, plus a date picker. The teacher and course-type loads share mStringList
 * and each load clears it, so the picker holds the labels of the last filter fetched. Outstanding
 * requests are cancelled on destroy.
 */
package com.galteria.education.master.ui.microcourse.presenter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.microcourse.activity.SearchActivity;
import com.galteria.education.master.ui.microcourse.bean.Teacher;
import com.galteria.education.master.utils.greendao.Course;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.CourseModel;
import com.pickerview.TimePopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchPresenter extends PresenterImpl<SearchActivity> {
    CourseModel model = new CourseModel();
    /**
     * Teachers from the last successful load; after getTeacherList they are index-aligned with
     * mStringList.
     */
    public List<Teacher> mTeacherList = new ArrayList<>();
    public List<String> mStringList = new ArrayList<>();
    public List<String> timeList = new ArrayList<>();
    private TimePopupWindow timePop;

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * On a non-empty result, replaces the teacher list and builds picker labels from each
     * teacher's realname in the same order, so a picked index maps back to mTeacherList. Empty,
     * null or failed results change nothing and show nothing.
     */
    public void getTeacherList(final TextView textView) {
        Callback<Teacher> callback = new Callback<Teacher>() {
            @Override
            public void onSuccess(Teacher data) {

            }

            @Override
            public void onSuccess(List<Teacher> data) {
                if (data != null && data.size() > 0) {
                    mStringList.clear();
                    mTeacherList.clear();
                    mTeacherList.addAll(data);
                    // Runs over every index from 0 to size-1.
                    for (int i = 0; i <= mTeacherList.size() - 1; i++) {
                        mStringList.add(mTeacherList.get(i).realname);
                    }
                    mView.setPopupWindow(textView, mStringList);
                }
            }


            @Override
            public void onServerError(int errorCode, String message) {

            }

            @Override
            public void onHttpError(String message) {

            }
        };
        model.getTeacherList(callback);
    }

    /**
     * As on the release screen, the picker shows fixed video, audio and document labels. The
     * server list only decides between showing them and showing a no-category toast.
     */
    public void getCourseList(final TextView textView) {
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onSuccess(List<String> data) {
                if (data != null && data.size() > 0) {
                    mStringList.clear();
                    mStringList.add("视频");
                    mStringList.add("音频");
                    mStringList.add("文档");
                    mView.setPopupWindow(textView, mStringList);
                } else {
                    mView.showToast("未获取到课程分类");
                }
            }


            @Override
            public void onServerError(int errorCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onHttpError(String message) {
                mView.showToast("网络错误");
            }
        };
        model.getCourseType(callback);
    }

    /**
     * Action popup for one course; the first option reads play when course.ifDownload is true and
     * download otherwise.
     */
    public void showPopwindow(final TextView parent, final Course course) {

        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(mView.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindowlayout, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);

        TextView tv_normal = (TextView) view.findViewById(R.id.tv_normal);
        tv_normal.setText(course.ifDownload ? "播放" : "下载");
        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        TextView tv_abnormal = (TextView) view.findViewById(R.id.tv_abnormal);
        tv_abnormal.setText("删除");
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    }

    /**
     * Builds a year-month-day picker bound to the activity and keeps it in timePop.
     */
    public void shwoTimePop() {
        timePop = new TimePopupWindow(mView, TimePopupWindow.Type.YEAR_MONTH_DAY);
        timePop.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

            }
        });
    }


    /**
     * Fetches publish times for the given common value and shows them as a picker. They go in
     * timeList rather than mStringList, so they don't disturb the other filters' labels. An empty
     * result shows a toast.
     */
    public void getPublishTime(final TextView parent, int common) {
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onSuccess(List<String> data) {
                if (data != null && data.size() > 0) {
                    timeList.clear();
                    timeList.addAll(data);
                    mView.setPopupWindow(parent, timeList);
                } else {
                    mView.showToast("未获取到发布时间");
                }
            }

            @Override
            public void onHttpError(String message) {

            }
        };

        model.getPublishTime(common, callback);
    }
}
