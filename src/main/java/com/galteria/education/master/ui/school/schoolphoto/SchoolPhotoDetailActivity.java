/*
 * Shows and edits the photos of one album. onCreate reads the album and the share flag, titles the
 * header with the album description and asks the presenter for the photos, which arrive through
 * updatePhotos and stopRefresh. Choose mode swaps the header add button for submit and sets
 * showChoose on every loaded photo so the grid can draw check boxes. Submit sends a copy of the
 * chosen photos to the presenter for deletion. Pictures picked with the add button come back in
 * onActivityResult and go to the presenter as files.
 */
package com.galteria.education.master.ui.school.schoolphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.PicDetailAdapter;
import com.galteria.education.master.bean.PhotoDetail;
import com.galteria.education.master.bean.SchoolPhoto;
import com.galteria.education.master.ui.school.schoolphoto.presenter.SchoolPhotoDetailPresenter;
import com.galteria.education.master.utils.imagepicker.MultiImageSelector;
import com.galteria.education.master.widget.HeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photos of one album, opened from the school and class album screens with "photo" (the album) and
 * "isCanShare". The header add button uploads pictures; a long press starts choosing photos and the
 * header submit button deletes the chosen ones. Going back returns the album's photo count as
 * "data".
 */
public class SchoolPhotoDetailActivity extends JcBaseActivity<SchoolPhotoDetailPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for the image picker, checked in onActivityResult.
     */
    private static final int PHOTO = 1;
    HeaderView headView;
    SwipeRefreshLayout swipeContainer;
    GridView gridview;
    private PicDetailAdapter picAdapter;
    private SchoolPhoto album;
    /**
     * Handed on unchanged to the full-screen viewer.
     */
    private boolean isCanShare;
    /**
     * While true, taps do not open the viewer and back leaves this mode instead of closing the
     * screen.
     */
    private boolean isChoose = false;
    /**
     * Until the album has loaded once, the count handed back is the one the caller passed in.
     */
    private boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_photo);
        headView = (HeaderView) findViewById(R.id.headerView);
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        gridview = (GridView) findViewById(R.id.content_view);
        album = (SchoolPhoto) getIntent().getSerializableExtra("photo");
        isCanShare = getIntent().getBooleanExtra("isCanShare", false);
        headView.setTitle(album.albumDesc);
        // The header starts in browse mode, with add shown and submit hidden; setChooseMode flips
        // both.
        headView.setShowAdd(true);
        headView.setSubmit(false);
        picAdapter = new PicDetailAdapter(this, new ArrayList<PhotoDetail>());
        gridview.setAdapter(picAdapter);
        setListener();
        mPersenter.getPhotoDetail(album.albumId);
    }

    private void setListener() {
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipeContainer.setOnRefreshListener(this);
        headView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headView.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("选择最多九张图片");
                MultiImageSelector selector = MultiImageSelector.create(SchoolPhotoDetailActivity.this);
                // The picker starts with no pictures preselected and allows several picks; its
                // result returns to onActivityResult under PHOTO.
                selector.origin(new ArrayList<String>());
                selector.multi();
                selector.start(SchoolPhotoDetailActivity.this, PHOTO);
            }
        });
        headView.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picAdapter.getChoose().size() == 0) {
                    showToast("请选择要删除的照片");
                    return;
                }
                // Building a new list passes the presenter a snapshot of the selection, not the
                // adapter's own collection.
                mPersenter.showDeletePhoto(album.albumId, new ArrayList<PhotoDetail>(picAdapter.getChoose()));
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isChoose) {
                    return;
                }
                // The viewer gets every URL, a copy of the photo objects and the tapped position;
                // with six photos and the third tapped, position is 2.
                ArrayList<String> urls = new ArrayList<>();
                for (PhotoDetail photo : mPersenter.data) {
                    urls.add(photo.photourl);
                }
                Intent intent = new Intent(SchoolPhotoDetailActivity.this, SchoolViewPhotoActivity.class);
                intent.putExtra("photoUrl", urls);
                intent.putExtra("photoData", new ArrayList<PhotoDetail>(mPersenter.data));
                intent.putExtra("position", position);
                intent.putExtra("isCanShare", isCanShare);
                startActivity(intent);
            }
        });
        gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                setChooseMode(true);
                return true;
            }
        });
    }

    /**
     * Shows or hides the check boxes; leaving choose mode drops the selection.
     */
    public void setChooseMode(boolean choose) {
        isChoose = choose;
        // Each loaded photo carries its own showChoose flag, so every one is set before the grid
        // redraws.
        for (PhotoDetail photo : mPersenter.data) {
            photo.showChoose = choose;
        }
        if (!choose) {
            picAdapter.clearChoose();
        }
        headView.setShowAdd(!choose);
        headView.setSubmit(choose);
        picAdapter.notifyDataSetChanged();
    }

    public void updatePhotos(ArrayList<PhotoDetail> data) {
        loaded = true;
        // A refresh can land while photos are being chosen, so each new photo takes the current
        // mode before the adapter sees it.
        for (PhotoDetail photo : data) {
            photo.showChoose = isChoose;
        }
        picAdapter.setData(data);
    }

    public void stopRefresh() {
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mPersenter.getPhotoDetail(album.albumId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO && resultCode == RESULT_OK && data != null) {
            // The picker returns file paths under "select_result"; a missing or empty list uploads
            // nothing.
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && paths.size() > 0) {
                List<File> files = new ArrayList<>();
                for (String path : paths) {
                    files.add(new File(path));
                }
                mPersenter.addPhoto(album.albumId, files);
            }
        }
    }

    /**
     * Back first leaves choose mode; otherwise it returns the current photo count.
     */
    @Override
    public void onBackPressed() {
        if (isChoose) {
            setChooseMode(false);
            return;
        }
        Intent intent = new Intent();
        // If the caller passed picCount 8 and no load has finished, back still returns 8; once
        // loaded it returns the loaded size, such as 9.
        intent.putExtra("data", loaded ? mPersenter.data.size() : album.picCount);
        setResult(RESULT_OK, intent);
        finish();
    }
}
