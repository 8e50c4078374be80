/*
 * Presenter for the class album grid: getClassPhoto pages a class's albums into data and the
 * adapter, and the add, rename and delete actions each send one request and, on success, call the
 * view's onRefresh. showPopwindow opens an edit/delete menu whose edit option reuses the album
 * dialog in rename mode and whose delete option goes through a confirmation dialog. The current
 * album dialog and confirmation dialog are kept in fields so that request callbacks and button
 * listeners can dismiss them. A failed later-page load steps the view's page counter back, and
 * onDestroy cancels the model's pending requests.
 */
package com.galteria.education.master.ui.classes.classesphoto.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.SchoolPhoto;
import com.galteria.education.master.ui.classes.classesphoto.ClassPhotoActivity;
import com.galteria.education.master.utils.DPUtil;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ClassModel;
import com.galteria.education.master.widget.AddPhoneAlbumDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级相册。data holds the albums of the selected class in the order the grid shows them; page 1
 * replaces it and later pages are appended.
 */
public class ClassPhotoPresenter extends PresenterImpl<ClassPhotoActivity> {

    /**
     * One model serves the list, add, rename and delete requests, so the single cancel in
     * onDestroy covers all of them.
     */
    ClassModel model = new ClassModel();
    public List<SchoolPhoto> data = new ArrayList<>();
    /**
     * Only the success callbacks of addAlbum and updateAlbum dismiss this dialog; error branches
     * just toast.
     */
    private AddPhoneAlbumDialog albumDialog;
    /**
     * Confirmation dialog from showDeleteAlbumDialog, reassigned on each showing.
     */
    private AlertDialog dia;

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * page and pageSize are final because the callback reads them to choose between replacing and
     * appending and to decide whether more pages exist.
     */
    public void getClassPhoto(int classesId, final int page, final int pageSize) {
        mView.showLoading();
        Callback<SchoolPhoto> callback = new Callback<SchoolPhoto>() {
            @Override
            public void onSuccess(SchoolPhoto photo) {
                mView.dismissLoading();
                // Every reply ends the pull-to-refresh state, whatever its outcome.
                mView.stopRefresh();
            }

            @Override
            public void onSuccess(List<SchoolPhoto> result) {
                mView.dismissLoading();
                mView.stopRefresh();
                // The adapter copies what it is given, so it always gets a list of its own.
                if (page == 1) {
                    data.clear();
                    data.addAll(result);
                    mView.updataAdapter(new ArrayList<>(data));
                } else {
                    // Later pages extend data, and the adapter gets only the new rows. With
                    // pageSize 10, a reply of 10 rows leaves loading on, while a reply of 7 rows
                    // or an empty reply turns it off.
                    data.addAll(result);
                    mView.addDataForAdapter(new ArrayList<>(result));
                }
                // A short page is the last one.
                mView.setHasMore(result.size() >= pageSize);
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                mView.stopRefresh();
                // Page 1 is a refresh, so only later pages are undone: a failed page 4 sets the
                // view back to 3, the last page that loaded.
                if (page > 1) mView.page--;
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.stopRefresh();
                if (page > 1) mView.page--;
                mView.showToast("网络错误");
            }
        };
        model.getClassPhoto(classesId, page, pageSize, callback);
    }

    public void showAddAlbumDialog(int classesId) {
        // Passes album id 0, which the add path never reads, and no description.
        showAlbumDialog(0, classesId, null);
    }

    /**
     * One dialog for both cases: with an empty albumDesc it adds an album to the class, with the
     * current description it renames albumId. setDescribe only takes effect once shown.
     */
    private void showAlbumDialog(final int albumId, final int classesId, String albumDesc) {
        // A new dialog is stored on every call; request callbacks dismiss whatever the field holds
        // when their reply arrives.
        albumDialog = new AddPhoneAlbumDialog(mView, new AddPhoneAlbumDialog.OnCustomDialogListener() {
            @Override
            public void add(String name) {
                addAlbum(name, classesId);
            }

            @Override
            public void modify(String describe) {
                updateAlbum(describe, albumId, classesId);
            }
        });
        albumDialog.show();
        albumDialog.setDescribe(albumDesc);
    }

    /**
     * On success the dialog closes and the view refreshes to show the new album; errors only
     * toast.
     */
    private void addAlbum(String name, int classesId) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                albumDialog.dismiss();
                mView.showToast("添加成功");
                mView.onRefresh();
            }

            // List replies are not used by this request; only the indicator is cleared.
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
        model.addAlbum(name, classesId, callback);
    }

    /**
     * Edit/delete popup for the long-pressed album, shown at the bottom over a dimmed window.
     */
    public void showPopwindow(TextView parent, final int albumId, final int classesId, final String albumDesc) {
        View sview = LayoutInflater.from(mView).inflate(R.layout.custom_popupwindow, null);
        TextView op1 = (TextView) sview.findViewById(R.id.option_edit);
        TextView op2 = (TextView) sview.findViewById(R.id.option_delete);
        TextView op3 = (TextView) sview.findViewById(R.id.option_cancel);
        WindowManager wm = (WindowManager) mView.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The popup spans the full display width and is 200dp tall, converted to pixels for this
        // screen.
        final PopupWindow popupWindow = new PopupWindow(sview, width, DPUtil.dip2px(mView, 200));
        op1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the popup first, and that runs the dismiss listener, which
                // restores the window alpha.
                popupWindow.dismiss();
                showAlbumDialog(albumId, classesId, albumDesc);
            }
        });
        op2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showDeleteAlbumDialog(albumId);
            }
        });
        op3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // With focus, outside touches and the background drawable set below, a tap outside the
        // popup or the back key closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The window is dimmed to half opacity while the popup is up; onDismiss sets it back to 1.
        mView.backgroundAlpha(mView, 0.5f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Whatever closes the popup, whether an option, an outside tap or back, this runs and
        // undoes the dimming.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mView.backgroundAlpha(mView, 1f);
            }
        });
    }

    /**
     * Renames albumId within classesId to albumName, the text the dialog's modify callback passes
     * in.
     */
    private void updateAlbum(String albumName, int albumId, int classesId) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                albumDialog.dismiss();
                mView.showToast("修改成功");
                mView.onRefresh();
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
        model.updateClassesAlbum(albumName, albumId, classesId, callback);
    }

    /**
     * Uses the same confirm layout as the notice list; only the ensure button deletes.
     */
    private void showDeleteAlbumDialog(final int albumId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mView);
        View view = mView.getLayoutInflater().inflate(R.layout.ensure_delete_dialaog, null);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView del_dialog_title = (TextView) view.findViewById(R.id.del_dialog_title);
        del_dialog_title.setText("确定删除此相册？");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the dialog closes, and the grid refreshes only after
                // the server confirms.
                removeAlbum(albumId);
                dia.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        builder.setView(view);
        dia = builder.show();
    }

    /**
     * No dialog is closed here, because the confirmation was already dismissed when the request
     * began.
     */
    private void removeAlbum(int albumId) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("删除成功");
                mView.onRefresh();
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
        model.removeClassesAlbum(albumId, callback);
    }
}
