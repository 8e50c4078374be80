/*
 * Requests go through one SchoolModel, and each answer is routed back to the view. getPhotoDetail
 * fills the shared data list and hands it to the grid. addPhoto and removePhoto both end by
 * calling getPhotoDetail again for the same album. showDeletePhoto must come first for a delete,
 * since removePhoto is private and is reached only from its confirm button.
 */
package com.galteria.education.master.ui.school.schoolphoto.presenter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.galteria.education.master.R;
import com.galteria.education.master.bean.PhotoDetail;
import com.galteria.education.master.ui.school.schoolphoto.SchoolPhotoDetailActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.SchoolModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photos of one album (school or class): loads the whole album, uploads picked pictures and deletes
 * the chosen ones. Every change reloads the album.
 */
public class SchoolPhotoDetailPresenter extends PresenterImpl<SchoolPhotoDetailActivity> {
    /**
     * Every request in this presenter goes through this model, so onDestroy can cancel them all at
     * once.
     */
    SchoolModel model = new SchoolModel();
    /**
     * The album's photos in grid order.
     */
    public ArrayList<PhotoDetail> data = new ArrayList<PhotoDetail>();
    /**
     * Holds the confirm dialog most recently shown. Its button listeners dismiss it through this
     * field, since the dialog object only exists after builder.show().
     */
    private AlertDialog dia;

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    /**
     * Each outcome hides the loading indicator and stops refresh, so a pull-to-refresh spinner
     * ends whatever the server answers. Only the list answer changes data; a single-object answer
     * leaves the grid as it was.
     */
    public void getPhotoDetail(int albumId) {
        mView.showLoading();
        Callback<PhotoDetail> callback = new Callback<PhotoDetail>() {
            @Override
            public void onSuccess(PhotoDetail photoDetail) {
                mView.dismissLoading();
                mView.stopRefresh();
            }

            @Override
            public void onSuccess(List<PhotoDetail> result) {
                mView.dismissLoading();
                mView.stopRefresh();
                // The contents are replaced, not appended, and the view receives this same list
                // object rather than a copy.
                data.clear();
                data.addAll(result);
                mView.updatePhotos(data);
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissLoading();
                mView.stopRefresh();
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissLoading();
                mView.stopRefresh();
                // Transport failures show a fixed text, while server errors show the server's own
                // message.
                mView.showToast("网络错误");
            }
        };
        model.photoDetail(albumId, callback);
    }

    /**
     * Progress starts at 0 and is updated through onProgress. Only the single-object success
     * reloads the album; a list answer just hides the progress.
     */
    public void addPhoto(final int albumId, List<File> files) {
        mView.showProgress(0);
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissProgress();
                mView.showToast("上传成功");
                // The album is fetched again by the same id, so the new photos appear from the
                // server's copy.
                getPhotoDetail(albumId);
            }

            @Override
            public void onSuccess(List result) {
                mView.dismissProgress();
            }

            @Override
            public void onServerError(int code, String msg) {
                mView.dismissProgress();
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.dismissProgress();
                mView.showToast("上传失败");
            }

            @Override
            public void onProgress(int progress) {
                mView.showProgress(progress);
            }
        };
        model.addPhoto(albumId, "", files, callback);
    }

    /**
     * Confirms, then deletes the chosen photos; their ids go comma-joined, e.g. "3,7".
     */
    public void showDeletePhoto(final int albumId, final List<PhotoDetail> chosen) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mView);
        View view = mView.getLayoutInflater().inflate(R.layout.ensure_delete_dialaog, null);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_title = (TextView) view.findViewById(R.id.del_dialog_title);
        // The count comes from the chosen list, e.g. two chosen photos make the title ask about 2
        // photos.
        tv_title.setText("确定删除选中的" + chosen.size() + "张照片？");
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < chosen.size(); i++) {
                    // A comma is written before every id but the first, so there is no trailing
                    // comma, and an empty list gives "".
                    if (i > 0) {
                        ids.append(",");
                    }
                    ids.append(chosen.get(i).photoId);
                }
                removePhoto(albumId, ids.toString());
                // dia is already set here, because a click can only happen after builder.show()
                // has returned and been assigned.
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

    private void removePhoto(final int albumId, String ids) {
        mView.showLoading();
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                mView.dismissLoading();
                mView.showToast("删除成功");
                // Choose mode is turned off before the reload, so the refreshed grid is not shown
                // with a stale selection.
                mView.setChooseMode(false);
                getPhotoDetail(albumId);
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
        // The server call takes only the ids; albumId is kept just for the reload after success.
        model.removPhoto(ids, callback);
    }
}
