/*
 * Lists school news in an XListView, requesting pages of 10 from SchoolNewsPresenter, and links
 * each entry to detail, edit and delete actions. onCreate asks for page 1 with clearing on. A
 * refresh resets page and load-more advances it. bindAdapter, setPullLoadFooter, stopLoad,
 * stopRefresh and noMoreData update the list after a request. Tapping a row opens
 * SchoolNewsDetailsActivity, the publish button opens SchoolNoticeAddActivity, and a row's edit
 * icon opens SchoolNoticeEditActivity. An OK result from the add or edit screen reloads page 1,
 * and delete passes the notice id to the presenter's showDia.
 */
package com.galteria.education.master.ui.school.schoolnotice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.galteria.education.master.bean.SchoolNews;
import com.galteria.education.master.ui.school.schoolnotice.presenter.SchoolNewsPresenter;
import com.galteria.education.master.widget.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class SchoolNewsActivity extends JcBaseActivity<SchoolNewsPresenter> implements XListView.IXListViewListener {
    /**
     * Current page, where 1 is the first. onRefresh and any OK result from the add or edit screen
     * reset it to 1.
     */
    public int page = 1;
    private int pageSize = 10;

    @Bind(R.id.list)
    XListView listView;
    protected ListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_news);

        setListener();
        mPersenter.getNews(page, pageSize, true);
    }

    private void setListener() {
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long ID) {
                // The clicked position is one ahead of the index in mPersenter.data, so position 1
                // opens data.get(0).
                SchoolNews postDetil = mPersenter.data.get(position - 1);
                toNewsDetail(postDetil);
            }
        });
    }

    private void toNewsDetail(SchoolNews news) {
        Intent intent = new Intent(this, SchoolNewsDetailsActivity.class);
        intent.putExtra("newsDetail", news);
        startActivity(intent);
    }

    @OnClick(R.id.tv_publish)
    public void actionClick(View article) {
        Intent intent = new Intent(this, SchoolNoticeAddActivity.class);
        // Request code 1001 marks the add screen, so onActivityResult knows which screen returned.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result triggers a reload. Both 1001 (add) and 1002 (edit) restart at page 1
        // and request it with clearing on.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 1001:
                    page = 1;
                    mPersenter.getNews(page, pageSize, true);
                    break;
                case 1002:
                    page = 1;
                    mPersenter.getNews(page, pageSize, true);
                    break;
            }
        }
    }

    /**
     * Each call replaces the adapter with a new one that wraps the passed list reference, not a
     * copy.
     */
    public void bindAdapter(ArrayList<SchoolNews> schoolNews) {
        mAdapter = new ListAdapter(schoolNews);
        listView.setAdapter(mAdapter);
    }

    public void setPullLoadFooter() {
        // Uses 10 per page. At page 3, 25 items is below 30, so loading more is switched off,
        // while 30 items keeps it on. An empty list uses setPullLoadEnableOld. It reads
        // mPersenter.data, so page must match what that list holds.
        if(mPersenter.data.size() < page * pageSize)
            if(mPersenter.data.size() < 1)
                listView.setPullLoadEnableOld(false);
            else listView.setPullLoadEnable(false);
        else
            listView.setPullLoadEnable(true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPersenter.getNews(page, pageSize, true);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request, so a failed load must lower it again for the next
        // attempt to ask for the same page.
        page ++;
        mPersenter.getNews(page, pageSize, false);
    }

    public void noMoreData(){
        listView.setPullLoadEnableOld(false);
    }

    public void stopLoad(){
        listView.stopLoadMore("加载完成");
    }

    public void stopRefresh(boolean isSuccess){
        listView.stopRefresh(isSuccess);
    }

    protected class ListAdapter extends BaseAdapter {
        private List<SchoolNews> newsList;

        public ListAdapter(List<SchoolNews> data) {
            this.newsList = data;
        }

        @Override
        public int getCount() {
            return newsList.size();
        }

        /**
         * Swaps the backing list and asks the list to redraw without creating a new adapter.
         */
        public void setData(List<SchoolNews> data) {
            this.newsList = data;
            this.notifyDataSetChanged();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is offered. Its views are looked up
            // once and kept in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(SchoolNewsActivity.this).inflate(R.layout.list_school_news_item, null);
                holder = new ViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.tv_school_news_time);

                holder.title = (TextView) convertView.findViewById(R.id.tv_school_news_title);
                holder.author = (TextView) convertView.findViewById(R.id.tv_school_news_user);
                holder.action = (ImageView) convertView.findViewById(R.id.iv_school_news_action);
                holder.userPhoto = (ImageView)convertView.findViewById(R.id.iv_meal_time);
                holder.editrange = (LinearLayout)convertView.findViewById(R.id.teacher_notice_editrange);
                holder.editIv = (ImageView)convertView.findViewById(R.id.notice_edit);
                holder.deleteIv = (ImageView)convertView.findViewById(R.id.notice_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SchoolNews result = newsList.get(position);
            holder.author.setText(result.creatorName);
            holder.title.setText(result.newsTitle);
            holder.time.setText(result.releaseTime);
            // A missing photo URL loads the placeholder directly. Otherwise Glide first shows a
            // thumbnail at a tenth of full size and falls back to the placeholder on error.
            if(result.userPhoto != null){
                Glide.with(SchoolNewsActivity.this).load(result.userPhoto).thumbnail(0.1f).error(R.mipmap.testphoto).into(holder.userPhoto);
            } else {
                Glide.with(SchoolNewsActivity.this).load(R.mipmap.testphoto).into(holder.userPhoto);
            }
            // The edit area is made visible on every bind, so a recycled row can never keep a
            // hidden state.
            holder.editrange.setVisibility(View.VISIBLE);
            // The listeners are set on every bind, not only at inflation. A recycled row therefore
            // acts on the notice it now shows, not the one it was first created for.
            holder.editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SchoolNewsActivity.this, SchoolNoticeEditActivity.class);
                    intent.putExtra("noticeId", result.noticeId);
                    // Request code 1002 marks an edit, so onActivityResult reloads page 1 when the
                    // edit screen returns OK.
                    startActivityForResult(intent, 1002);
                }
            });
            holder.deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String noticeId = result.noticeId;
                    // Deletion is handed to the presenter with only the notice id of this row.
                    mPersenter.showDia(noticeId);
                }
            });
            return convertView;
        }

        /**
         * Holds the row's views found at inflation, so recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder {
            View voiceRoot;
            TextView time;
            TextView title;
            TextView author;
            ImageView action;
            ImageView userPhoto;
            LinearLayout editrange;
            ImageView editIv;
            ImageView deleteIv;
        }
    }
}
