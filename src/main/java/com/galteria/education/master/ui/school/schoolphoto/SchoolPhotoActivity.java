/*
 * Lists the school's albums in a two-column grid built on the class album layout. onCreate hides
 * the class strip and list, renames the title, sets up the adapter and listeners, then requests
 * page 1. The public methods updataAdapter, addDataForAdapter, setHasMore and stopRefresh let
 * results reach the grid. page, hasMore and lastVisibleItem connect pull-to-refresh with paging on
 * scroll. Tapping an album opens its detail screen for a result, a long press hands the album to
 * the presenter's popup, and the add button opens the new-album dialog.
 */
package com.galteria.education.master.ui.school.schoolphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.PicAdapter;
import com.galteria.education.master.bean.SchoolPhoto;
import com.galteria.education.master.ui.school.schoolphoto.presenter.SchoolPhotoPresenter;

import java.util.ArrayList;

/**
 * 校园相册. The class album screen without the class strip: the school's albums in a two-column grid
 * with pull-to-refresh and paging on scroll. Uses the class album layout with its strip hidden.
 */
public class SchoolPhotoActivity extends JcBaseActivity<SchoolPhotoPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipe_container;
    RecyclerView gridview;
    TextView add_album;
    PicAdapter picAdapter;

    /**
     * Page numbers start at 1; refresh resets the page and scroll paging raises it before each
     * next request.
     */
    public int page = 1;
    private int pageSize = 10;
    /**
     * Adapter position of the last visible item, updated in onScrolled and read when scrolling
     * stops.
     */
    private int lastVisibleItem;
    /**
     * Stays true until setHasMore(false), so paging on scroll works from the start.
     */
    private boolean hasMore = true;
    /**
     * Grid position of the album opened for detail; its photo count is updated on return.
     */
    private int curPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_photo);
        findViewById(R.id.class_photo_class_lly).setVisibility(View.GONE);
        findViewById(R.id.itemRv).setVisibility(View.GONE);
        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        gridview = (RecyclerView) findViewById(R.id.content_view);
        add_album = (TextView) findViewById(R.id.tv_add_album);
        // The shared layout's title is the first view of the bar holding tv_add_album.
        ((TextView) ((ViewGroup) add_album.getParent()).getChildAt(0)).setText("校园相册");
        bindAdapter();
        setListener();
        mPersenter.getSchoolPhoto(page, pageSize);
    }

    private void bindAdapter() {
        picAdapter = new PicAdapter(this, new ArrayList<SchoolPhoto>(), true);
        final GridLayoutManager glm = new GridLayoutManager(this, 2);
        // The footer, always the last item, spans both columns.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With five items, four albums and the footer, position 4 spans two columns and
                // positions 0 to 3 take one each.
                return position == picAdapter.getItemCount() - 1 ? glm.getSpanCount() : 1;
            }
        });
        gridview.setLayoutManager(glm);
        gridview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is asked for when scrolling stops on the footer and the last page
                // was full.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == picAdapter.getItemCount() && hasMore) {
                    // With ten per page and page 1 shown, reaching the end asks for page 2, albums
                    // 11 to 20.
                    page++;
                    mPersenter.getSchoolPhoto(page, pageSize);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = glm.findLastVisibleItemPosition();
            }
        });
        gridview.setAdapter(picAdapter);
    }

    private void setListener() {
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipe_container.setOnRefreshListener(this);
        picAdapter.setOnItemClickListener(new PicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                // Remembered so onActivityResult can update this album's count; request code 1
                // marks the detail screen.
                curPos = position;
                Intent intent = new Intent(SchoolPhotoActivity.this, SchoolPhotoDetailActivity.class);
                intent.putExtra("photo", picAdapter.getItem(position));
                intent.putExtra("isCanShare", true);
                startActivityForResult(intent, 1);
            }
        });
        picAdapter.setOnItemLongClickListener(new PicAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View itemView) {
                // The album is looked up in the presenter's data at the grid position, so that
                // list has to stay in step with the adapter's items.
                mPersenter.showPopwindow(add_album, mPersenter.data.get(position).albumId, mPersenter.data.get(position).albumDesc);
            }
        });
        add_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPersenter.showAddAlbumDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The detail screen returns the album's photo count under "data".
            picAdapter.getItem(curPos).picCount = data.getIntExtra("data", 0);
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh starts over at page 1 with the same page size; hasMore keeps its value until
        // setHasMore is called again.
        page = 1;
        mPersenter.getSchoolPhoto(page, pageSize);
    }

    public void stopRefresh() {
        swipe_container.setRefreshing(false);
    }

    public void updataAdapter(ArrayList<SchoolPhoto> data) {
        // Replaces the adapter's whole list.
        picAdapter.setData(data);
    }

    public void addDataForAdapter(ArrayList<SchoolPhoto> data) {
        // Appends a further page to the adapter's list.
        picAdapter.addData(data);
    }

    /**
     * Footer state 0 once the last page is in, 1 while more can load.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        picAdapter.setfooterState(hasMore ? 1 : 0);
    }
}
