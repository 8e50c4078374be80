/*
 * Loads and edits the user's course resources for the list screen through one ResouceModel, and
 * passes each network result back to the view. getResource fills the shared data list. A clearing
 * load replaces the list and rebinds the adapter. An appending load adds to the list, and if it
 * fails it steps the view's page counter back. removeCourse, editCourse and updateResType each
 * send one request; on success they show a toast and call the view's refresh, and on failure they
 * only show a toast. onDestroy cancels the model's outstanding requests.
 */
package com.galteria.education.master.ui.mymessage.myresource.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.ui.mymessage.myresource.MyResourceActivity;
import com.galteria.education.master.utils.greendao.Course;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ResouceModel;

import java.util.ArrayList;
import java.util.List;

public class MyResourcePresenter extends PresenterImpl<MyResourceActivity> {

    /**
     * Every request of this presenter goes through this one model, so the single cancelAllRequest
     * call in onDestroy covers all of them.
     */
    ResouceModel model = new ResouceModel();

    /**
     * bindAdapter receives this same list object on clearing loads, and later appending loads add
     * to that object in place without rebinding it.
     */
    public List<Course> data = new ArrayList<>();


    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * ifClear true means replace the list (refresh), false means append the next page. When an
     * append fails and the view's page is 3, it drops to 2, so the next pull asks for page 3
     * again.
     */
    public void getResource(int type, int pageSize, int page ,final boolean ifClear){
        Callback<Course> callback = new Callback<Course>(){

            // List loads report through the list overload, so this single-object overload has
            // nothing to do.
            @Override
            public void onSuccess(Course o) {

            }

            @Override
            public void onSuccess(List<Course> result) {
                // Both loading indicators are closed before the data changes, whichever gesture
                // started the load.
                stopLoading(true);
                // Only a clearing load rebinds the adapter. An append relies on the list object
                // that is already bound.
                if(ifClear){
                    data.clear();
                    data.addAll(result);
                    mView.bindAdapter(data);
                }else{
                    data.addAll(result);
                }
                // The footer is updated after both the replace and the append paths.
                mView.setPullLoadFooter();
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                stopLoading(false);
                // A failed refresh leaves the page counter unchanged, because clearing loads never
                // moved it forward.
                if (!ifClear) mView.page--;
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String errorMsg) {
                stopLoading(false);
                if (!ifClear) mView.page--;
                mView.showToast("网络错误");
            }
        };
        model.getResource(type,pageSize,page,callback);
    }

    /**
     * Both indicators are always stopped. The success flag only reaches stopRefresh.
     */
    private void stopLoading(boolean ifSuccess){
        mView.stopLoad();
        mView.stopRefresh(ifSuccess);
    }

    /**
     * The course id goes straight to the model. This method is also reached from the confirm
     * button in showPopwindow.
     */
    public void removeCourse(Long id){
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.showToast("删除成功");
                // After a delete the list reloads through the screen's refresh (page 1 of the
                // view's current type), so the removed item disappears. A failed delete only shows
                // a toast and leaves the list as it is.
                mView.onRefresh();
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onServerError(int errorCode, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String errorMsg) {
                mView.showToast("网络错误");
            }
        };
        model.removeCourse(id,callback);
    }

    /**
     * Sends the new name for the course and follows the same pattern as removeCourse; the list
     * overload of the callback is unused.
     */
    public void editCourse(Long id, String name){
        Callback callback = new Callback(){
            @Override
            public void onSuccess(Object o) {
                mView.showToast("修改成功");
                mView.onRefresh();
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onServerError(int errorCode, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String errorMsg) {
                mView.showToast("网络错误");
            }
        };
        model.editCourse(id,name,callback);
    }

    /**
     * The agree value is passed to the model unchanged.
     */
    public void updateResType(Long id, int agree){
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.showToast("修改成功");
                mView.onRefresh();
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onServerError(int errorCode, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String errorMsg) {
                mView.showToast("网络错误");
            }
        };
        model.updateResType(id,agree,callback);
    }


    /**
     * 创建并显示popwindow
     * @param parent 父视图
     * @param id 要删除的课程id
     */
    @Deprecated
    public void showPopwindow(TextView parent,Long id){
        // Builds a bottom popup from popwindowlayout in which only the delete row and the cancel
        // row are visible.
        LayoutInflater inflater = (LayoutInflater) mView.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.popwindowlayout, null);
        // 创建PopupWindow对象
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A focusable popup receives key events, so the back key can close it.
        pop.setFocusable(true);
        TextView tv_normal = (TextView) view.findViewById(R.id.tv_normal);
        tv_normal.setText("删除");
        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                new AlertDialog.Builder(mView).setTitle("温馨提示")
                        .setMessage("您确定要删除吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                removeCourse(id);
                            }
                        }).setNegativeButton("取消", null).show();
                // The popup closes as soon as the confirmation dialog opens. The deletion itself
                // runs only when the dialog's positive button is pressed.
                pop.dismiss();
            }
        });
        TextView tv_abnormal = (TextView) view.findViewById(R.id.tv_abnormal);
        // The second row is hidden; if it is shown, its listener only closes the popup.
        tv_abnormal.setVisibility(View.GONE);
        tv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });



        //动画效果
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置在底部显示
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
