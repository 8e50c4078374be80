/*
 * Lists one class's weekly evaluations with paging and an optional name and date-range filter. The
 * teacher's classes fill a horizontal selector, and position picks the class for every
 * mPersenter.getWeeklyEva call. page and pageSize drive each request, which passes true when page
 * has just been reset to 1 and false when loading the next page. The presenter's data list backs
 * item taps and the footer check. isSearch makes back first clear the filter and reload before it
 * can close the screen.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.adapter.WeeklyEvaAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.WeeklyEva;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.presenter.SearchWeeklyEvaPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;
import com.pickerview.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchWeeklyEvalActivity extends JcBaseActivity<SearchWeeklyEvaPresenter> implements XListView.IXListViewListener {

    @Bind(R.id.et_start_time)
    TextView start_time;
    @Bind(R.id.et_end_time)
    TextView end_time;
    @Bind(R.id.list)
    XListView listView;
    @Bind(R.id.itemRv)
    RecyclerView itemRv;
    @Bind(R.id.et_search_name)
    EditText search_name;
    private WeeklyEvaAdapter mAdapter;
    private TimePopupWindow timePopStart;
    private TimePopupWindow timePopEnd;
    private ClssesListAdapter mClssesListAdapter;
    /**
     * Index of the selected class in mClassesList. It is read from the "class" extra at start,
     * with 0 when the extra is absent.
     */
    public int position = 0;
    public List<Classes> mClassesList = new ArrayList<>();
    /**
     * Request code for the detail screen. A RESULT_OK answer with a non-zero flag reloads the
     * first page.
     */
    private final int RELEASE_WEEKLY = 1003;
    /**
     * Pages count from 1. Refresh, class change, search and back reset it to 1, and onLoadMore
     * increases it before requesting.
     */
    public int page = 1;
    private int pageSize = 10;
    /**
     * Set by a search or publish tap, so that onBackPressed clears the filter instead of leaving.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_evaluation_search);
        // position must be set before ensureStudent, which loads that class's first page and
        // passes the index to the selector adapter.
        position = getIntent().getIntExtra("class", 0);
        ensureStudent(ShareData.getTeacherClasses().classesList);
        // setAge creates the two pickers that the date fields show when tapped, so they exist
        // before any click can arrive.
        setAge();
        setListener();
    }

    /**
     * 确定和筛选班级
     *
     */
    private void ensureStudent(List<Classes> classesList) {
        mClassesList.clear();
        if (classesList != null && classesList.size() > 0) {
            mClassesList.addAll(classesList);
            // The first page is requested before the selector is built. position, taken from the
            // extra, must be a valid index into the list.
            mPersenter.getWeeklyEva(mClassesList.get(position).classesId, page, pageSize, true);
            setRecyclerView(mClassesList);
        } else {
            showToast("无班级信息");
        }
    }

    /**
     * 设置RecyclerView
     *
     */
    private void setRecyclerView(List<Classes> classesList) {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(manager);
        int spaces = (int) AppUtil.dip2px(this, 15);
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(spaces, 0, spaces, 0));
        mClssesListAdapter = new ClssesListAdapter(this, classesList, listenr, position);
        itemRv.setAdapter(mClssesListAdapter);
    }

    ClssesListAdapter.OnClassesClickListener listenr = new ClssesListAdapter.OnClassesClickListener() {
        @Override
        public void onClick(Classes classes, View view) {
            // Tapping the class that is already selected does nothing. A different class resets
            // page to 1 and reloads, while isSearch and the filter fields stay as they are.
            if (position != mClassesList.indexOf(classes)) {
                position = mClassesList.indexOf(classes);
                Log.e("position:", position + "");
                page = 1;
                mPersenter.getWeeklyEva(mClassesList.get(position).classesId, page, pageSize, true);
            }
        }
    };

    private void setListener() {
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchWeeklyEvalActivity.this, WeeklyEvaDetailActivity.class);
                // The position parameter here shadows the field. It is one ahead of
                // mPersenter.data, so the first evaluation arrives as position 1 and maps to
                // data.get(0).
                intent.putExtra("weeklyEva", mPersenter.data.get(position - 1));
                startActivityForResult(intent, RELEASE_WEEKLY);
            }
        });
    }


    @OnClick({R.id.tv_publish, R.id.iv_search, R.id.et_end_time, R.id.et_start_time})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                // With at least one filter field filled, this sets isSearch and calls
                // onBackPressed. That call then clears the fields and reloads the class's first
                // page rather than closing.
                if (getName().equals("") && getEndTime().equals("") && getBeginTime().equals("")) {
                    showToast("你没有输入搜索信息");
                    return;
                }
                isSearch = true;
                onBackPressed();
                break;
            case R.id.iv_search:
                if (TextUtils.isEmpty(getName()) && TextUtils.isEmpty(getBeginTime()) && TextUtils.isEmpty(getEndTime())) {
                    showToast("请输入查询条件！");
                    return;
                }
                if (getName().equals("") && getEndTime().equals("") && getBeginTime().equals("")) {
                    showToast("请输入查询条件！");
                    return;
                }
                // Dates are accepted only as a pair. For example, a begin date with an empty end
                // stops here with a prompt for the end date.
                if (!getBeginTime().equals("") && getEndTime().equals("")) {
                    showToast("请选择结束时间");
                    return;
                }
                if (getBeginTime().equals("") && !getEndTime().equals("")) {
                    showToast("请选择开始时间");
                    return;
                }
                // Checked after the input checks, and it guards get(position) below against an
                // empty class list.
                if (mClassesList.size() < 1) {
                    showToast("无班级信息");
                    return;
                }
                isSearch = true;
                page = 1;
                // The filter values are not among the arguments. They remain readable through
                // getName, getBeginTime and getEndTime.
                mPersenter.getWeeklyEva(mClassesList.get(position).classesId, page, pageSize, true);
                break;
            case R.id.et_start_time:
                // Each picker anchors to the bottom and writes its chosen date back into its own
                // field through the listener set in setAge.
                timePopStart.showAtLocation(start_time, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.et_end_time:
                timePopEnd.showAtLocation(end_time, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Last flag returned by the detail screen, 0 when the extra is missing.
     */
    int flag = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RELEASE_WEEKLY && resultCode == RESULT_OK) {
            flag = data.getIntExtra("flag", 0);
            if (flag != 0) {
                page = 1;
                // Any non-zero flag reloads from page 1. A zero or missing flag leaves the list as
                // it is.
                mPersenter.getWeeklyEva(mClassesList.get(position).classesId, page, pageSize, true);
            }
        }
    }

    /**
     * 绑定列表适配器
     */
    public void bindAdapter(List<WeeklyEva> data) {
        // A new adapter is created on each call, so the list is rebound rather than updated in
        // place. Delete taps are routed through listener.
        mAdapter = new WeeklyEvaAdapter(this, data, listener);
        listView.setAdapter(mAdapter);
    }

    WeeklyEvaAdapter.devClickListener listener = new WeeklyEvaAdapter.devClickListener() {
        @Override
        public void onClick(WeeklyEva channel) {
            // Deletion is handed to the presenter using the evaluation's newsId.
            mPersenter.showDeleteEva(channel.newsId);
        }
    };

    public void setPullLoadFooter() {
        //当已加载的数据不足整页时
        if (mPersenter.data.size() < page * pageSize) {
            // A short last page stops paging. For example, page 2 with 13 items is below 20, so
            // load-more is turned off. With no items at all, the other footer call,
            // setPullLoadEnableOld, is used.
            if (mPersenter.data.size() < 1) {
                listView.setPullLoadEnableOld(false);
            } else {
                listView.setPullLoadEnable(false);
            }
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    /**
     * Creates two separate pickers, one per field, both showing year, month and day. A null date
     * from a picker leaves its field unchanged.
     */
    public void setAge() {
        timePopStart = new TimePopupWindow(SearchWeeklyEvalActivity.this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        timePopStart.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date != null)
                    start_time.setText(getTime(date));
            }
        });

        timePopEnd = new TimePopupWindow(SearchWeeklyEvalActivity.this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        timePopEnd.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date != null)
                    end_time.setText(getTime(date));
            }
        });
    }

    public String getBeginTime() {
        return start_time.getText() + "";
    }

    public String getEndTime() {
        return end_time.getText() + "";
    }

    public String getName() {
        return search_name.getText() + "";
    }

    /**
     * A new SimpleDateFormat is built per call, so no formatter is shared between callers. The
     * output is zero-padded year-month-day.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // With no classes there is nothing to load, so the refresh indicator stops at once with a
        // success flag.
        if (mClassesList.size() > 0) {
            mPersenter.getWeeklyEva(mClassesList.get(position).classesId, page, pageSize, true);
        } else {
            stopRefresh(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (mClassesList.size() > 0) {
            // page goes up before the request, for example from 1 to 2, and false marks this as a
            // next-page load rather than a reload.
            page++;
            mPersenter.getWeeklyEva(mClassesList.get(position).classesId, page, pageSize, false);
        } else {
            stopLoad();
        }
    }

    public void noMoreData() {
        listView.setPullLoadEnableOld(false);
    }

    public void stopLoad() {
        listView.stopLoadMore("加载更多");
    }

    public void stopRefresh(boolean isSuccess) {
        listView.stopRefresh(isSuccess);
    }

    @Override
    public void onBackPressed() {
        // With a filter applied, back clears the three fields and reloads page 1 instead of
        // closing. isSearch is reset, so the next back closes the screen.
        if (isSearch) {
            isSearch = false;
            start_time.setText("");
            end_time.setText("");
            search_name.setText("");
            page = 1;
            mPersenter.getWeeklyEva(mClassesList.get(position).classesId, page, pageSize, true);
        } else {
            super.onBackPressed();
        }
    }
}
