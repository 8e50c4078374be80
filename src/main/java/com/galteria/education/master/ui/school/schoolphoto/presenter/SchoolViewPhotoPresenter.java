package com.galteria.education.master.ui.school.schoolphoto.presenter;

import com.galteria.education.master.bean.PhotoDetail;
import com.galteria.education.master.ui.school.schoolphoto.SchoolViewPhotoActivity;
import com.galteria.education.master.utils.mvp.impl.PresenterImpl;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.SchoolModel;

import java.util.List;

/**
 * Like button of the photo viewer. The server toggles the current user's like; on success the photo
 * flips isLike and its praisecount goes up or down by one.
 */
public class SchoolViewPhotoPresenter extends PresenterImpl<SchoolViewPhotoActivity> {
    SchoolModel model = new SchoolModel();

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.cancelAllRequest();
    }

    public void likeOrDislike(final int photoId) {
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object o) {
                // The photo is found by id, since the user may have paged on while the request ran.
                for (int i = 0; i < mView.photoList.size(); i++) {
                    PhotoDetail photo = mView.photoList.get(i);
                    if (photo.photoId == photoId) {
                        if (photo.isLike == 0) {
                            photo.isLike = 1;
                            photo.praisecount++;
                        } else {
                            photo.isLike = 0;
                            if (photo.praisecount > 0) {
                                photo.praisecount--;
                            }
                        }
                        if (i == mView.position) {
                            mView.setIv_like(photo.isLike);
                            mView.setTv_num_like(photo);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(List result) {

            }

            @Override
            public void onServerError(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onHttpError(String msg) {
                mView.showToast("网络错误");
            }
        };
        model.likePhoto(photoId, callback);
    }
}
