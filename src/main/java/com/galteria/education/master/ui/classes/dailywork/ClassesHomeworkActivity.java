/*
 * Shows the teacher's classes as a horizontal strip and the homework of the selected class as a
 * paged list with pull-to-refresh and load-more. Every homework load asks the presenter for
 * mClassesList.get(position) with the shared page and pageSize: at startup, on a class tap, on
 * refresh or load-more, and after the publish screen returns. The public methods from bindAdapter
 * to stopRefresh update the list, its footer and the empty view once results are in. Tapping a
 * homework row opens ClassesHomeworkDetailActivity with that Homework.
 */
package com.galteria.education.master.ui.classes.dailywork;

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
import com.galteria.education.master.bean.Homework;
import com.galteria.education.master.ui.classes.dailywork.presenter.ClassesHomeworkPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ClassesHomeworkActivity extends JcBaseActivity<ClassesHomeworkPresenter> implements XListView.IXListViewListener{
    @Bind(R.id.classes_list)
    XListView listView;

    private ListAdapter mAdapter;

    /**
     * Name of the selected class, handed to the publish screen. It is set from the first class at
     * startup and again on each class change.
     */
    private String className;
    /**
     * Written only when a class is tapped; the refresh, load-more and publish paths read the id
     * from mClassesList instead.
     */
    private int classId;


    @Bind(R.id.itemRv)
    RecyclerView itemRv;
    private ClssesListAdapter mClssesListAdapter;

    private List<Classes> mClassesList = new ArrayList<>();

    @Bind(R.id.sv_no_content)
    LinearLayout noContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_homework);
        setListener();
        ensureStudent(ShareData.getTeacherClasses().classesList);
    }

    /**
     * Refills mClassesList from the given list. With at least one class, it requests page 1 of the
     * first class, sets className and builds the strip. With a null or empty list, only a toast
     * appears and the strip gets no adapter.
     */
    private void ensureStudent(List<Classes> mClassesList) {
        this.mClassesList.clear();
        if (mClassesList == null || mClassesList.size() <= 0) {
            showToast("无班级信息");
        } else {
            this.mClassesList.addAll(mClassesList);
            mPersenter.getClassesHomework(this.mClassesList.get(0).classesId, page, pageSize, true);
            className = mClassesList.get(0).classesName;
            setRecyclerView(this.mClassesList);

        }
    }



    private void setRecyclerView(List<Classes> mClassesList) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        // 设置RecyclerView 布局
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(mLinearLayoutManager);
        int left = (int) AppUtil.dip2px(this, 15f);
        // Item decorations add up, so each extra call of this method would add another set of
        // gaps; ensureStudent is its only caller here.
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(left, 0, left, 0));
        // 设置适配器
        mClssesListAdapter = new ClssesListAdapter(this,mClassesList,listenr);
        itemRv.setAdapter(mClssesListAdapter);
    }
    private final int  PUBLISH_DAILYWORK = 2016 ;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PUBLISH_DAILYWORK :
                    // A missing ifpublish extra reads as -1 and leaves the list untouched; any
                    // other value reloads page 1 of the selected class.
                    int ifpublish = data.getIntExtra("ifpublish",-1);
                    if (ifpublish!=-1){
                        // findViewByPosition returns null when that class's item is not laid out,
                        // so focus is requested only when the item exists.
                        View selected = itemRv.getLayoutManager().findViewByPosition(position);
                        if (selected != null) {
                            selected.requestFocus();
                        }
                        page = 1 ;
                        mPersenter.getClassesHomework(mClassesList.get(position).classesId, page, pageSize, true);
                    }
                    break;
            }
        }
    }



    @OnClick({R.id.create_dailywork})
    public void actionClick(View v){

        switch (v.getId()){

            case R.id.create_dailywork :
                Intent intent = new Intent(this,PublishDailyworkActivity.class);
                intent.putExtra("className",className);
                startActivityForResult(intent,PUBLISH_DAILYWORK);
                break ;

            default: break;

        }
    }

    /**
     * 点击班级RecyclerView 每一项的监听器
     */
    ClssesListAdapter.OnClassesClickListener listenr =  new ClssesListAdapter.OnClassesClickListener() {
        @Override
        public void onClick(Classes classes, View v) {
            // Tapping the class that is already selected does nothing. Otherwise position,
            // className and classId switch to the tapped class and page 1 is requested.
            if (position != mClassesList.indexOf(classes)) {
                position = mClassesList.indexOf(classes);
                Log.e("position:", position + "");
                page = 1;
                className = mClassesList.get(position).classesName;
                classId = mClassesList.get(position).classesId;
                mPersenter.getClassesHomework(classId, page, pageSize, true);
            }
        };
    };

    /**
     * Index of the selected class in mClassesList, shared by the tap, refresh, load-more and
     * publish-result paths. It starts at 0, the class ensureStudent loads first.
     */
    private int position = 0 ;

    private void setListener() {
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        //  点击作业条目时跳转到详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long ID) {
                Intent intent = new Intent(ClassesHomeworkActivity.this, ClassesHomeworkDetailActivity.class);
                // The row position minus 1 is used to index mPersenter.data, so the code treats
                // the list's first position as not a homework row. The key Homework matches the
                // one ClassesHomeworkDetailActivity reads.
                intent.putExtra("Homework", mPersenter.data.get(position - 1));
                if (mPersenter.data != null) {
                    Log.e("kecheng:", "" + mPersenter.data.get(position - 1).content);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 1-based number of the last page requested. It is reset to 1 by refresh, a class change and a
     * publish result, and raised only by onLoadMore.
     */
    public int page = 1;
    private int pageSize = 10;



    /**
     * 绑定作业列表的适配器
     *
     * @param data 作业数据列表
     */
    public void bindAdapter(List<Homework> data) {
        mAdapter = new ListAdapter(data);
        listView.setAdapter(mAdapter);
    }

    /**
     * 加载更多后，判断是否可以底部刷新
     */
    public void setPullLoadFooter() {
        // Load-more stays on only when the presenter holds at least page * pageSize items, meaning
        // the last page came back full. For example, on page 2 with pageSize 10: 20 items keep it
        // on, 15 turn it off through setPullLoadEnable, and 0 use setPullLoadEnableOld.
        if (mPersenter.data.size() < page * pageSize) {
            if (mPersenter.data.size() < 1)
                listView.setPullLoadEnableOld(false);
            else
                listView.setPullLoadEnable(false);
        } else
            listView.setPullLoadEnable(true);
    }

    @Override
    public void onRefresh() {
        // Always restarts at page 1 of the selected class; with no classes, page is still reset
        // but nothing is requested.
        page = 1;
        if (mClassesList != null && mClassesList.size() > 0) {
            mPersenter.getClassesHomework(mClassesList.get(position).classesId, page, pageSize, true);
        }
    }

    @Override
    public void onLoadMore() {
        if (mClassesList != null && mClassesList.size() > 0) {
            // page is raised before the request, so setPullLoadFooter later compares the data size
            // with the new page * pageSize.
            page += 1;
            mPersenter.getClassesHomework(mClassesList.get(position).classesId, page, pageSize, false);
        }
    }

    /**
     * 加载更多所有数据后的处理方式
     */
    public void noMoreData() {
        if (page == 1) {//     点击班级后加载空数据时无内容图片显示
            noContent.setVisibility(View.VISIBLE);
        }
        // On pages after the first, only load-more is turned off and the empty view keeps its
        // state.
        listView.setPullLoadEnableOld(false);
    }
    /**
     * 加载更多后的处理方式
     */
    public void showData() {
        noContent.setVisibility(View.GONE);
    }

    /**
     * 停止加载更多
     */
    public void stopLoad() {
        listView.stopLoadMore("加载更多");
    }

    /**
     * 停止刷新
     */
    public void stopRefresh(boolean isSuccess) {
        listView.stopRefresh(isSuccess);
    }

    /**
     * 作业列表Adapter内部类
     * 负责条目数据、样式与ListView绑定
     *
     */
    protected class ListAdapter extends BaseAdapter {
        List<Homework> classeshomeworkList;

        public ListAdapter(List<Homework> classeshomeworkList) {
            this.classeshomeworkList = classeshomeworkList;
        }

        @Override
        public int getCount() {
            return classeshomeworkList.size();
        }

        @Override
        public Object getItem(int position) {
            return classeshomeworkList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. Its ViewHolder is kept as
            // the tag so reused rows skip the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(ClassesHomeworkActivity.this)
                        .inflate(R.layout.list_classes_homework_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_user_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Homework result = (Homework) getItem(position);

            holder.name.setText(result.realname);
            holder.content.setText(result.title);
            holder.time.setText(result.createTime);

            // A new photo load starts on every getView call, including reused rows, and
            // ic_banji_kecheng is shown when loading userPhoto fails.
            Glide.with(ClassesHomeworkActivity.this)
                    .load(result.userPhoto)
                    .error(ClassesHomeworkActivity.this.getResources().getDrawable(R.mipmap.ic_banji_kecheng))
                    .into(holder.photo);
            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView content;
            TextView time;
            ImageView photo;

        }

    }

}
