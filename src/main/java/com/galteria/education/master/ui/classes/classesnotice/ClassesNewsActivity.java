/*
 * Shows a teacher's classes as a horizontal strip, with a paged list of notices for the selected
 * class beneath it. On create, the class list from ShareData is copied into mClassesList, page 1
 * of the first class's notices is requested from the presenter, and the strip is built. After
 * that, each class tap, pull-to-refresh, load-more and matching activity result calls
 * getNoticeList with the index held in position and the page counter. The public methods
 * bindAdapter, setPullLoadFooter, noMoreData, stopLoad and stopRefresh update the list view, and
 * the presenter's data list is read here to size the footer and to find the notice behind a
 * clicked row.
 */
package com.galteria.education.master.ui.classes.classesnotice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.Notice;
import com.galteria.education.master.bean.SchoolNews;
import com.galteria.education.master.ui.classes.classesnotice.presenter.ClassesNoticePresenter;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNewsDetailsActivity;
import com.galteria.education.master.ui.school.teachernotice.TeacherNoticeAddActivity;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ClassesNewsActivity extends JcBaseActivity<ClassesNoticePresenter> implements XListView.IXListViewListener {
    @Bind(R.id.classes_list)
    RecyclerView itemRv;
    @Bind(R.id.listview)
    XListView listView;
    /**
     * Classes shown in the strip, in the order ShareData gives them. position indexes into this
     * list, so the list must be non-empty before any call that reads get(position).
     */
    public List<Classes> mClassesList = new ArrayList<Classes>();
    private ListAdapter mAdapter;
    private ClssesListAdapter mClssesListAdapter;
    /**
     * Index in mClassesList of the class whose notices are shown. It starts at the first class and
     * changes when a class in the strip is tapped.
     */
    public int position = 0;
    /**
     * Page number of the last notice request, counting from 1. It is reset to 1 on refresh, on a
     * class change and on a matching activity result, and incremented on load-more.
     */
    public int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_news);
        // ShareData.getTeacherClasses() is read directly here, so it must already hold a value
        // when this screen opens.
        ensureStudent(ShareData.getTeacherClasses().classesList);
        setListener();
    }

    private void ensureStudent(List<Classes> classesList) {
        mClassesList.clear();
        // With no classes, nothing is requested and the strip gets no adapter. onRefresh and
        // onLoadMore then skip their request because of their size checks.
        if (classesList != null && classesList.size() > 0) {
            mClassesList.addAll(classesList);
            // The first load always uses the first class, which matches position starting at 0.
            mPersenter.getNoticeList(mClassesList.get(0).classesId, page, pageSize, true);
            setRecyclerView(mClassesList);
        } else {
            showToast("无班级信息");
        }
    }

    private void setRecyclerView(List<Classes> classesList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(manager);
        // 15dp converted to pixels is used as the left and right gap around each class item.
        int space = (int) AppUtil.dip2px(this, 15);
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(space, 0, space, 0));
        mClssesListAdapter = new ClssesListAdapter(this, classesList,listenr);
        itemRv.setAdapter(mClssesListAdapter);
    }

    public void bindAdapter(List<Notice> data) {
        mAdapter = new ListAdapter(data);
        listView.setAdapter(mAdapter);
    }

    public void setPullLoadFooter() {
        // The footer depends on how many notices the presenter holds compared with page*pageSize.
        // For example, on page 2 with pageSize 10: 15 items is under 20, so load-more is turned
        // off; 20 items turns it on.
        if (mPersenter.data.size() < page * pageSize) {
            // An empty result uses the setPullLoadEnableOld variant to turn load-more off, instead
            // of the regular one.
            if (mPersenter.data.size() < 1) {
                listView.setPullLoadEnableOld(false);
            } else {
                listView.setPullLoadEnable(false);
            }
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    private void setListener() {
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClassesNewsActivity.this, SchoolNewsDetailsActivity.class);
                SchoolNews news = new SchoolNews();
                // Rows are offset by one from the presenter data, so the row at position 1 opens
                // data index 0. Only the noticeId is copied into a new SchoolNews for the details
                // screen.
                news.noticeId = mPersenter.data.get(position - 1).noticeId;
                intent.putExtra("newsDetail", news);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Sends the same arguments as the first load (page 1, flag true), but for whichever class
        // position points at.
        page = 1;
        if (mClassesList.size() > 0){
            mPersenter.getNoticeList(mClassesList.get(position).classesId, page, pageSize, true);
        }
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request. The false flag marks this call as a load past
        // page 1, unlike the true flag sent for page-1 loads.
        page++;
        if (mClassesList.size() > 0){
            mPersenter.getNoticeList(mClassesList.get(position).classesId, page, pageSize, false);
        }
    }

    public void noMoreData() {
        listView.setPullLoadEnableOld(false);
    }

    public void stopLoad() {
        listView.stopLoadMore("加载完成");
    }

    public void stopRefresh(boolean isSuccess) {
        listView.stopRefresh(isSuccess);
    }

    /**
     * Adapter over a Notice list that is handed in whole. getItemId simply returns the position,
     * and setData swaps in a new list and notifies the view.
     */
    class ListAdapter extends BaseAdapter {
        private List<Notice> newsList;

        public ListAdapter(List<Notice> newsList) {
            this.newsList = newsList;
        }

        @Override
        public int getCount() {
            return newsList.size();
        }

        public void setData(List<Notice> newsList) {
            this.newsList = newsList;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return newsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Notice result = newsList.get(position);
            ViewHolder holder = null;
            // Rows are recycled. A new row is inflated, and its views are cached in a ViewHolder
            // stored as the tag, only when convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(ClassesNewsActivity.this).inflate(R.layout.item_teacher_notice, null);
                holder = new ViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.tv_school_news_time);
                holder.title = (TextView) convertView.findViewById(R.id.tv_school_news_title);
                holder.author = (TextView) convertView.findViewById(R.id.tv_school_news_user);
                holder.action = (ImageView) convertView.findViewById(R.id.iv_school_news_action);
                holder.userPhoto = (ImageView) convertView.findViewById(R.id.iv_meal_time);
                holder.editIv = (ImageView) convertView.findViewById(R.id.teacher_notice_edit);
                holder.deleteIv = (ImageView) convertView.findViewById(R.id.teacher_notice_delete);
                holder.editRange = (LinearLayout) convertView.findViewById(R.id.teacher_notice_editrange);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.author.setText(result.creatorName);
            holder.title.setText(result.newsTitle);
            holder.time.setText(result.releaseTime);
            // Glide loads the creator's photo and shows the testphoto mipmap when loading fails.
            Glide.with(ClassesNewsActivity.this).load(result.userPhoto).error(R.mipmap.testphoto).into(holder.userPhoto);
            // Listeners are reattached on every bind, so a recycled row acts on the Notice now at
            // this position rather than the one it first showed.
            holder.deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = result.noticeId;
                    // Deletion goes through the presenter's showDia, which receives the notice id.
                    mPersenter.showDia(id);
                }
            });
            holder.editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ClassesNewsActivity.this, ClassesNoticeEditActivity.class);
                    intent.putExtra("noticeId", result.noticeId);
                    // This uses request code 1. onActivityResult does not check request codes; it
                    // only checks resultCode and the success extra.
                    startActivityForResult(intent, 1);
                }
            });
            // The edit range is made visible but the edit icon inside it is hidden, so of the two
            // icons only delete shows.
            holder.editRange.setVisibility(View.VISIBLE);
            holder.editIv.setVisibility(View.GONE);
            return convertView;
        }

        class ViewHolder {
            TextView time;
            TextView title;
            TextView author;
            ImageView userPhoto;
            ImageView action;
            ImageView deleteIv;
            ImageView editIv;
            LinearLayout editRange;
        }
    }

    @OnClick({R.id.add_notice})
    public void addClick(View v) {
        switch (v.getId()) {
            case R.id.add_notice:
                Intent intent = new Intent(this, TeacherNoticeAddActivity.class);
                // The add screen receives type 3 and is started with request code 2001. Its result
                // comes back through onActivityResult.
                intent.putExtra("type", 3);
                startActivityForResult(intent, 2001);
                break;
        }
    }

    ClssesListAdapter.OnClassesClickListener listenr = new ClssesListAdapter.OnClassesClickListener() {
        @Override
        public void onClick(Classes classes, View view) {
            // position is found with indexOf on mClassesList, so finding the tapped class depends
            // on how Classes implements equality.
            position = mClassesList.indexOf(classes);
            Log.e("position:",position+"");
            page = 1;
            mPersenter.getNoticeList(mClassesList.get(position).classesId, page, pageSize, true);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent date) {
        super.onActivityResult(requestCode, resultCode, date);
        if (resultCode == RESULT_OK && date != null) {
            int success = date.getIntExtra("success",-1);
            // The success extra defaults to -1, so a result without it never matches a class
            // index. Only a result naming the currently selected index reloads that class from
            // page 1.
            if(success == position) {
                page = 1;
                mPersenter.getNoticeList(mClassesList.get(position).classesId, page, pageSize, true);
            }
        }
    }
}
