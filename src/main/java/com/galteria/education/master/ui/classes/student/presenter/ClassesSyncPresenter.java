/*
 * Drives a class's student list screen: it pages students from the network into stulist, deletes a
 * student after a confirmation dialog, and cancels pending requests when the screen is destroyed.
 * getStudentListById either replaces the list and rebinds the adapter or appends a further page.
 * When an append fails, it rolls back the view's page counter. A confirmed delete calls deleteStu,
 * and a successful delete reloads the first page of the class currently selected in the view,
 * replacing stulist.
 */
package com.galteria.education.master.ui.classes.student.presenter;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.Student;
import com.galteria.education.master.ui.classes.student.ClassesSyncCourseActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ClassModel;

import java.util.ArrayList;
import java.util.List;

public class ClassesSyncPresenter extends PresenterImpl<ClassesSyncCourseActivity> {

    ClassModel model = new ClassModel();

    public List<Classes> data = new ArrayList<>();

    /**
     * Shared by every load; the clear path hands this same list to bindAdapter, while the append
     * path only adds to it without rebinding.
     */
    public List<Student> stulist = new ArrayList<>();
    /**
     * Held as a field so that the button listeners, which only run after create has assigned it,
     * can dismiss the dialog.
     */
    private AlertDialog dia;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests so that no callback reaches a view that is already gone.
        model.cancelAllRequest();
    }

    /**
     * ifClear true is a first load or refresh: stulist is emptied and refilled with the result,
     * then bound. False is load-more: the page is appended to what is already there.
     */
    public void getStudentListById(int classId, int page, int pageSize, final boolean ifClear) {
        mView.showLoading();
        Callback<Student> callback = new Callback<Student>() {
            @Override
            public void onSuccess(Student student) {
                mView.dismissLoading();
            }

            @Override
            public void onSuccess(List<Student> result) {
                stopLoading(true);
                mView.dismissLoading();
                if (ifClear) {
                    if (stulist.size() > 0) {
                        stulist.clear();
                    }
                    stulist.addAll(result);
                    mView.bindAdapter(stulist);
                } else {
                    stulist.addAll(result);
                }
                mView.setPullLoadFooter();

            }

            @Override
            public void onServerError(int code, String msg) {
                stopLoading(false);
                // Only a failed append steps the view's page counter back by one, e.g. from 3 to
                // 2, so the same page is requested again on the next load-more.
                if (!ifClear) mView.page--;
                mView.dismissLoading();
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                stopLoading(false);
                if (!ifClear) mView.page--;
                mView.showToast("网络错误");
                mView.dismissLoading();
            }
        };
        model.getStudentsById(classId, page, pageSize, callback);
    }

    private void stopLoading(boolean ifSuccess) {
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }

    public void deleteStu(String stuId) {
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                // Reloads page 1 with 10 per page for the class at mView.position in mClassesList,
                // with clearing on so the deleted student drops out of stulist.
                getStudentListById(mView.mClassesList.get(mView.position).classesId, 1, 10, true);
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onServerError(int code, String msg) {
                Log.e("devtag", "se");
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                Log.e(TAG, "onHttpError:");
                mView.showToast("网络错误");
            }
        };
        model.deleteStudent(stuId, callback);
    }

    public void showDeleteAlubmDialog(final String studentId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mView);
        final View view = mView.getLayoutInflater().inflate(R.layout.ensure_delete_dialaog, null);
        final TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView del_dialog_title = (TextView) view.findViewById(R.id.del_dialog_title);
        del_dialog_title.setText("确定删除此学生？");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteStu(studentId);
                dia.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        // Created before show and stored in dia, which both click listeners read when tapped.
        dia = builder.create();
        dia.setView(view);
        dia.show();
    }
}
