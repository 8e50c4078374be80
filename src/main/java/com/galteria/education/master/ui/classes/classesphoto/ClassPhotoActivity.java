/*
 * Shows photo albums for the teacher's classes: a horizontal strip lists the classes, and a
 * two-column grid shows the albums of the selected class, loaded a page at a time through the
 * presenter. onCreate builds the grid adapter, then the listeners, then copies the class list and
 * requests page 1 of the first class. That order matters because setListener attaches to
 * picAdapter and the request reads mClassesList. page, position and hasMore are shared by
 * scrolling, pull-to-refresh, class taps and the add and long-press actions, while the public
 * methods replace, extend or finish what the grid shows.
 */
package com.galteria.education.master.ui.classes.classesphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.adapter.PicAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.SchoolPhoto;
import com.galteria.education.master.ui.classes.classesphoto.presenter.ClassPhotoPresenter;
import com.galteria.education.master.ui.school.schoolphoto.SchoolPhotoDetailActivity;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;

import java.util.ArrayList;
import java.util.List;

public class ClassPhotoActivity extends JcBaseActivity<ClassPhotoPresenter> implements SwipeRefreshLayout.OnRefreshListener
{
    public static final int UPDATA_PHOTO = 0x03e9;
    @Bind(R.id.class_photo_class_lly)
    LinearLayout class_photo_class_lly;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @Bind(R.id.content_view)
    RecyclerView gridview;
    @Bind(R.id.tv_add_album)
    TextView add_album;

    @Bind(R.id.itemRv)
    RecyclerView itemRv;
    PicAdapter picAdapter;
    private ClssesListAdapter mClssesListAdapter;
    /**
     * The activity's own copy of the teacher's classes; position indexes into it, so it must be
     * non-empty before anything reads mClassesList.get(position).
     */
    private List<Classes> mClassesList = new ArrayList<>();

    /**
     * Page of the latest request, starting at 1; a refresh or a class change sets it back to 1.
     */
    public int page = 1;
    private int pageSize = 10;
    /**
     * Index of the selected class in mClassesList; it stays 0 until another class is tapped.
     */
    private int position;
    private int num;
    private int lastVisibleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_photo);
        bindAdapter(new ArrayList<SchoolPhoto>());
        setListener();
        ensureStudent(ShareData.getTeacherClasses().classesList);
    }

    private void ensureStudent(List<Classes> classesList)
    {
        // Clearing first keeps a repeated call from duplicating classes.
        mClassesList.clear();
        if (classesList != null && classesList.size() > 0)
        {
            mClassesList.addAll(classesList);
            // Only the first class is requested here, which matches position's starting value of
            // 0.
            mPersenter.getClassPhoto(mClassesList.get(0).classesId, page, pageSize);
            setRecyclerView(mClassesList);
        } else
        {
            // With no classes nothing is requested, and the class strip gets no adapter.
            showToast("无班级信息");
        }
    }

    private void bindAdapter(ArrayList<SchoolPhoto> data)
    {
        picAdapter = new PicAdapter(this, data, true);
        // Two columns; the span lookup lets the footer take a whole row.
        final GridLayoutManager glm = new GridLayoutManager(this, 2);
        glm.setSpanSizeLookup(new FootererSpanSizeLookup(glm));
        gridview.setLayoutManager(glm);
        gridview.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisibleItem = glm.findLastVisibleItemPosition();
                // More is loaded only once scrolling stops with the last adapter item in view:
                // with an itemCount of 11, the trigger is lastVisibleItem 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == picAdapter.getItemCount())
                {
                    // hasMore, set through setHasMore, stops requests past the last page; page is
                    // raised before the call so that the next page is asked for.
                    if (hasMore)
                    {
                        page++;
                        mPersenter.getClassPhoto(mClassesList.get(position).classesId, page, pageSize);

                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // The stored position is updated 200 ms after each scroll event;
                // onScrollStateChanged reads the current position itself.
                gridview.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        lastVisibleItem = glm.findLastVisibleItemPosition();
                    }
                }, 200);
            }
        });
        gridview.setAdapter(picAdapter);
    }

    /**
     * Replaces all of the grid's photos, whereas addDataForAdapter appends to them.
     */
    public void updataAdapter(ArrayList<SchoolPhoto> data)
    {
        picAdapter.setData(data);
    }

    private boolean hasMore = true;

    // The footer item spans the whole row
    class FootererSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
    {
        private final GridLayoutManager layoutManager;

        public FootererSpanSizeLookup(GridLayoutManager glm)
        {
            layoutManager = glm;
        }

        @Override
        public int getSpanSize(int position)
        {
            // The last position spans every column and each other item spans one: with itemCount
            // 11 and 2 columns, position 10 gets 2 and positions 0 to 9 get 1.
            return position == picAdapter.getItemCount() - 1 ? layoutManager.getSpanCount() : 1;
        }
    }

    private void setRecyclerView(List<Classes> classesList)
    {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(manager);
        // 15 dp is converted to pixels for the left and right gap around each class item; there is
        // no vertical gap.
        int spacingH = (int) AppUtil.dip2px(this, 15);
        int spacingV = 0;
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(spacingH,
                spacingV, spacingH, spacingV));
        mClssesListAdapter = new ClssesListAdapter(this, classesList, listenr);
        itemRv.setAdapter(mClssesListAdapter);
    }

    ClssesListAdapter.OnClassesClickListener listenr = new ClssesListAdapter.OnClassesClickListener()
    {
        @Override
        public void onClick(Classes classes, View item)
        {
            // Tapping the class already selected does nothing. A different one moves position to
            // its index, found with indexOf, and reloads from page 1.
            if (position != mClassesList.indexOf(classes))
            {
                position = mClassesList.indexOf(classes);
                Log.e("position:", position + "");
                page = 1;
                mPersenter.getClassPhoto(mClassesList.get(position).classesId, page, pageSize);
            }
        }
    };

    /**
     * Index of the photo last opened in the detail screen, -1 until one is tapped;
     * onActivityResult writes its new count back through it.
     */
    private int curPos = -1;

    private void setListener()
    {
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipe_container.setOnRefreshListener(this);
        picAdapter.setOnItemClickListener(new PicAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, View itemView)
            {
                curPos = position;
                Intent intent = new Intent(ClassPhotoActivity.this, SchoolPhotoDetailActivity.class);
                intent.putExtra("photo", picAdapter.getItem(position));
                intent.putExtra("isCanShare",true);
                startActivityForResult(intent,1);
            }
        });
        picAdapter.setOnItemLongClickListener(new PicAdapter.OnItemLongClickListener()
        {
            @Override
            public void onItemLongClick(int postion, View itemView)
            {
                // postion is the tapped photo's index into the presenter's data list, while
                // position still names the selected class.
                mPersenter.showPopwindow(add_album, mPersenter.data.get(postion).albumId, mClassesList.get(position).classesId,mPersenter.data.get(postion).albumDesc);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the screen opened with request code 1 updates the count; a
        // missing "data" extra sets it to 0.
        if (requestCode==1 && resultCode == RESULT_OK){
            if (data!=null){
                int count = data.getIntExtra("data", 0);
                picAdapter.getItem(curPos).picCount = count;
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.tv_add_album)
    public void addClick(View v)
    {
        // Without a class there is no id to create an album for, so only a toast is shown.
        if (mClassesList.size() <= 0)
        {
            showToast("没有班级信息，暂时无法添加相册");
        } else
        {
            mPersenter.showAddAlbumDialog(mClassesList.get(position).classesId);
        }
    }

    @Override
    public void onRefresh()
    {
        // With no classes there is nothing to reload, so the spinner is stopped at once instead of
        // waiting for a response.
        if (mClassesList.size() > 0)
        {
            page = 1;
            mPersenter.getClassPhoto(mClassesList.get(position).classesId, page, pageSize);
        }else {
            stopRefresh();
        }
    }

    public void stopRefresh()
    {
        swipe_container.setRefreshing(false);
    }

    public void setHasMore(boolean hasMore)
    {
        this.hasMore = hasMore;
        // The footer state is 0 when no pages remain and 1 otherwise.
        if (!hasMore)
        {
            picAdapter.setfooterState(0);
        } else
            picAdapter.setfooterState(1);
    }

    public void addDataForAdapter(ArrayList<SchoolPhoto> data)
    {
        picAdapter.addData(data);
    }

}
