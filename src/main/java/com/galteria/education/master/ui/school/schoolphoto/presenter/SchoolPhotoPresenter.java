/*
 * Album list screen logic: getSchoolPhoto pages albums into data and pushes copies to the view's
 * adapter. A long press path runs showPopwindow, then either the rename dialog or the delete
 * confirmation, and from there addAlbum, updateAlbum or removeAlbum. Those three share
 * AlbumCallback, which hides loading, closes any open name dialog and asks the view to refresh.
 * The name dialog and its listener are shared between add and rename, with modifyAlbumId carrying
 * the album being renamed.
 */
package com.galteria.education.master.ui.school.schoolphoto.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.SchoolPhoto;
import com.galteria.education.master.ui.school.schoolphoto.SchoolPhotoActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.SchoolModel;
import com.galteria.education.master.widget.AddPhoneAlbumDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园相册: loads the school's albums page by page and adds, renames and deletes albums. After any
 * change the view reloads from page 1.
 */
public class SchoolPhotoPresenter extends PresenterImpl<SchoolPhotoActivity> {
    /**
     * All requests use this model, so onDestroy can cancel every pending one together.
     */
    SchoolModel model = new SchoolModel();
    /**
     * Every album loaded so far, in adapter order.
     */
    public List<SchoolPhoto> data = new ArrayList<SchoolPhoto>();
    private AlertDialog dia;
    /**
     * The latest name dialog, for either add or rename. AlbumCallback reads it to close it after a
     * successful change.
     */
    private AddPhoneAlbumDialog albumDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * The hasMore rule, worked through: with pageSize 10, a page of 10 results keeps loading on,
     * while 7 results mark the end. On failure, a page after the first moves the view's page
     * counter back by one, e.g. 3 to 2.
     */
    public void getSchoolPhoto(final int page, final int pageSize) {
        mView.showLoading();
        Callback<SchoolPhoto> callback = new Callback<SchoolPhoto>() {
            @Override
            public void onSuccess(SchoolPhoto photo) {
                mView.dismissLoading();
                mView.stopRefresh();
            }

            @Override
            public void onSuccess(List<SchoolPhoto> result) {
                mView.dismissLoading();
                mView.stopRefresh();
                // The adapter copies what it is given, so it never shares this list.
                if (page == 1) {
                    data.clear();
                    data.addAll(result);
                    mView.updataAdapter(new ArrayList<SchoolPhoto>(data));
                } else {
                    data.addAll(result);
                    mView.addDataForAdapter(new ArrayList<SchoolPhoto>(result));
                }
                // A short page is the last one.
                mView.setHasMore(result.size() >= pageSize);
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                mView.stopRefresh();
                // Page 1 is never lowered, so a failed first load keeps the counter at 1.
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
        model.SchoolPhoto(page, pageSize, callback);
    }

    /**
     * One listener serves both modes of the name dialog: the dialog calls add() for a new album
     * and modify() once setDescribe has put it in modify mode for modifyAlbumId.
     */
    private AddPhoneAlbumDialog.OnCustomDialogListener albumListener = new AddPhoneAlbumDialog.OnCustomDialogListener() {
        @Override
        public void add(String name) {
            addAlbum(name);
        }

        @Override
        public void modify(String describe) {
            // modifyAlbumId is read only when the user confirms. It therefore holds the album
            // chosen most recently through showModifyAlbumDialog.
            updateAlbum(describe, modifyAlbumId);
        }
    };
    /**
     * Written only by showModifyAlbumDialog, before the dialog is created.
     */
    private int modifyAlbumId;

    /**
     * Album name dialog in add mode.
     */
    public void showAddAlbumDialog() {
        // A new dialog is built on each call, and albumDialog is overwritten with it.
        albumDialog = new AddPhoneAlbumDialog(mView, albumListener);
        albumDialog.show();
    }

    /**
     * Edit/delete choice for one album, shown at the bottom of the screen.
     */
    public void showPopwindow(TextView anchor, final int albumId, final String albumDesc) {
        View view = ((LayoutInflater) mView.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_popupwindow, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup close it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        TextView option_edit = (TextView) view.findViewById(R.id.option_edit);
        TextView option_delete = (TextView) view.findViewById(R.id.option_delete);
        TextView option_cancel = (TextView) view.findViewById(R.id.option_cancel);
        option_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the popup first. This fires the dismiss listener, which
                // restores the window alpha before the next dialog opens.
                window.dismiss();
                showModifyAlbumDialog(albumId, albumDesc);
            }
        });
        option_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                showDeleteAlbum(albumId);
            }
        });
        option_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs on every way the popup closes, including outside touches, so the dim
                // is always undone.
                mView.backgroundAlpha(mView, 1f);
            }
        });
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // The screen is dimmed to half after the popup is shown, and the dismiss listener brings
        // it back to 1.
        mView.backgroundAlpha(mView, 0.5f);
    }

    /**
     * setDescribe only works once the dialog has been created, so it is called after show().
     */
    private void showModifyAlbumDialog(int albumId, String albumDesc) {
        // The id is stored before the dialog exists, so the shared listener's modify() sends the
        // rename for this album.
        modifyAlbumId = albumId;
        albumDialog = new AddPhoneAlbumDialog(mView, albumListener);
        albumDialog.show();
        albumDialog.setDescribe(albumDesc);
    }

    private void showDeleteAlbum(final int albumId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mView);
        View view = mView.getLayoutInflater().inflate(R.layout.ensure_delete_dialaog, null);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView) view.findViewById(R.id.del_dialog_title);
        tv_title.setText("确定删除该相册？");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request starts first, then the dialog closes. The answer arrives
                // later in AlbumCallback.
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

    private void addAlbum(String name) {
        mView.showLoading();
        // Each action passes its own success text, which AlbumCallback shows as a toast.
        model.addAlbum(name, new AlbumCallback("添加成功"));
    }

    private void updateAlbum(String name, int albumId) {
        mView.showLoading();
        model.updateAlbum(name, albumId, new AlbumCallback("修改成功"));
    }

    private void removeAlbum(int albumId) {
        mView.showLoading();
        model.removeAlbum(albumId, new AlbumCallback("删除成功"));
    }

    /**
     * Shared answer of add, rename and delete: close the name dialog and reload page 1.
     */
    private class AlbumCallback extends Callback {
        private String successText;

        AlbumCallback(String successText) {
            this.successText = successText;
        }

        @Override
        public void onSuccess(Object o) {
            mView.dismissLoading();
            mView.showToast(successText);
            // A delete has no name dialog open, and albumDialog may still point at an older,
            // closed one. The isShowing check skips both cases.
            if (albumDialog != null && albumDialog.isShowing()) {
                albumDialog.dismiss();
            }
            // The reload is left to the view's onRefresh rather than calling getSchoolPhoto from
            // here.
            mView.onRefresh();
        }

        @Override
        public void onSuccess(List result) {
            // A list answer only hides loading. No toast is shown and the list is not refreshed.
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
            // Transport failures show a fixed text, while server errors pass on the server's
            // message.
            mView.showToast("网络错误");
        }
    }
}
