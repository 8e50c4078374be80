/*
 * Lists the weekly evaluations of one class at a time, chosen in a horizontal class bar. Shared
 * state is position, the selected class index, plus page, pageSize and the presenter's data.
 * onCreate copies the teacher's classes and requests page 1 of class 0. A class tap, a pull
 * refresh or a result carrying "flag" calls reload, which resets page to 1. Load-more advances
 * page and appends. Each entry point checks that mClassesList is not empty before indexing it.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.adapter.WeeklyEvaAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.WeeklyEva;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.presenter.WeeklyEvaPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 周评价: the weekly evaluations of the selected class, paged. Search opens SearchWeeklyEvalActivity
 * on the same class, publish opens ReleaseWeekevaluateActivity and a row opens
 * WeeklyEvaDetailActivity; a returned "flag" reloads page 1.
 */
public class WeeklyEvaluationActivity extends JcBaseActivity<WeeklyEvaPresenter> implements XListView.IXListViewListener, View.OnClickListener {
    /**
     * These two request codes mark the screens whose results can trigger a reload.
     */
    private static final int RELEASE_WEEKLY = 1002;
    private static final int DETAIL_WEEKLY = 1003;
    XListView listView;
    RecyclerView itemRv;
    private WeeklyEvaAdapter mAdapter;
    /**
     * Index of the selected class; the presenter reads both fields to reload after a delete.
     */
    public int position = 0;
    /**
     * A copy of the teacher's classes, refilled only in ensureStudent; an empty list blocks
     * search, publish, refresh and load-more.
     */
    public List<Classes> mClassesList = new ArrayList<>();
    /**
     * The last page requested; setPullLoadFooter compares the loaded row count against page times
     * pageSize.
     */
    public int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_evaluation);
        listView = (XListView) findViewById(R.id.list);
        itemRv = (RecyclerView) findViewById(R.id.itemRv);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
        setListener();
        // The class list is read once here; later changes are not seen until the activity is
        // recreated.
        ensureStudent(ShareData.getTeacherClasses().classesList);
    }

    private void ensureStudent(List<Classes> classesList) {
        mClassesList.clear();
        // A null or empty class list only shows a toast: no request is made and the class bar is
        // not built.
        if (classesList != null && classesList.size() > 0) {
            mClassesList.addAll(classesList);
            mPersenter.getWeeklyEva(mClassesList.get(position).classesId, page, pageSize, true);
            setRecyclerView(mClassesList);
        } else {
            showToast("无班级信息");
        }
    }

    private void setRecyclerView(List<Classes> classesList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(manager);
        // 15dp is converted to pixels and used as the left and right gap between class items.
        int spaces = (int) AppUtil.dip2px(this, 15);
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(spaces, 0, spaces, 0));
        itemRv.setAdapter(new ClssesListAdapter(this, classesList, new ClssesListAdapter.OnClassesClickListener() {
            @Override
            public void onClick(Classes classes, View view) {
                // indexOf matches by equals; tapping the class already selected does nothing, so
                // the list is not fetched again.
                if (position != mClassesList.indexOf(classes)) {
                    position = mClassesList.indexOf(classes);
                    reload();
                }
            }
        }, position));
    }

    private void setListener() {
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the list header and the footer follows the data, so data starts at
                // position 1.
                if (position < 1 || position > mPersenter.data.size()) {
                    return;
                }
                Intent intent = new Intent(WeeklyEvaluationActivity.this, WeeklyEvaDetailActivity.class);
                // XListView positions are shifted by one, so tapped row 1 maps to data index 0.
                intent.putExtra("weeklyEva", mPersenter.data.get(position - 1));
                startActivityForResult(intent, DETAIL_WEEKLY);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (mClassesList.size() == 0) {
            showToast("无班级信息");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_search:
                Intent search = new Intent(this, SearchWeeklyEvalActivity.class);
                // Only the class index is passed, not its id.
                search.putExtra("class", position);
                startActivity(search);
                break;
            case R.id.tv_publish:
                startActivityForResult(new Intent(this, ReleaseWeekevaluateActivity.class), RELEASE_WEEKLY);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the publish and the detail screen must return OK with a non-zero "flag" for the
        // list to reload.
        if ((requestCode == RELEASE_WEEKLY || requestCode == DETAIL_WEEKLY) && resultCode == RESULT_OK
                && data != null && data.getIntExtra("flag", 0) != 0) {
            reload();
        }
    }

    private void reload() {
        // page goes back to 1 before the request, so the footer check measures against a single
        // page.
        page = 1;
        mPersenter.getWeeklyEva(mClassesList.get(position).classesId, page, pageSize, true);
    }

    public void bindAdapter(List<WeeklyEva> data) {
        // Each bind makes a new adapter whose delete icon asks the presenter to confirm deleting
        // that row's newsId.
        mAdapter = new WeeklyEvaAdapter(this, data, new WeeklyEvaAdapter.devClickListener() {
            @Override
            public void onClick(WeeklyEva item) {
                mPersenter.showDeleteEva(item.newsId);
            }
        });
        listView.setAdapter(mAdapter);
    }

    /**
     * Later pages are appended to the list the adapter holds, so it is told here; a short page
     * turns load-more off.
     */
    public void setPullLoadFooter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // With page 2 and pageSize 10, 20 rows are expected: 15 rows turns load-more off, no rows
        // uses setPullLoadEnableOld, and exactly 20 keeps it on even if no more exist.
        if (mPersenter.data.size() < page * pageSize) {
            if (mPersenter.data.size() < 1) {
                listView.setPullLoadEnableOld(false);
            } else {
                listView.setPullLoadEnable(false);
            }
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    public void stopLoad() {
        // Restores the footer label to 加载更多 when a load ends.
        listView.stopLoadMore("加载更多");
    }

    public void stopRefresh(boolean isSuccess) {
        listView.stopRefresh(isSuccess);
    }

    @Override
    public void onRefresh() {
        if (mClassesList.size() > 0) {
            reload();
        } else {
            // With no classes there is nothing to fetch, so the refresh indicator is simply ended.
            stopRefresh(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (mClassesList.size() > 0) {
            // page advances before the request, so the request and the later footer check both use
            // the new page.
            page++;
            mPersenter.getWeeklyEva(mClassesList.get(position).classesId, page, pageSize, false);
        } else {
            stopLoad();
        }
    }
}
