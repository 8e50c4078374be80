/*
 * Shows the health records of one class at a time, chosen on a horizontal strip built from the
 * teacher's classes in ShareData. position picks the class and page the page. reload sets page
 * back to 1 and onLoadMore increases it; every fetch goes to getHealthRecord, with true for a
 * fresh load and false for the next page. The presenter keeps the rows in its data list. Row taps
 * index into that list, and bindAdapter and setPullLoadFooter put the rows on screen and switch
 * load-more on or off. The name and date filters are exposed through getName, getBeginTime and
 * getEndTime.
 */
package com.galteria.education.master.ui.mymessage.healthrecord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.HealthRecord;
import com.galteria.education.master.ui.mymessage.healthrecord.presenter.HealthRecordPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.HeaderView;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;
import com.pickerview.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 健康记录: the class strip, a student name and date range filter and the paged record list. A row
 * opens DetailHealthActivity; a long press deletes the record.
 */
public class HealthRecordActivity extends JcBaseActivity<HealthRecordPresenter> implements XListView.IXListViewListener, View.OnClickListener {
    /**
     * Request code for the detail screen; a non-zero flag in its result reloads the list.
     */
    private static final int DETAIL_HEALTH = 1001;
    RecyclerView itemRv;
    EditText et_search_name;
    TextView start_time;
    TextView end_time;
    XListView listView;
    private HealthAdapter mAdapter;
    private TimePopupWindow timePopStart;
    private TimePopupWindow timePopEnd;
    /**
     * Index into mClassesList of the selected class; 0 selects the first class at start.
     */
    public int position = 0;
    public List<Classes> mClassesList = new ArrayList<>();
    /**
     * Pages count from 1.
     */
    public int page = 1;
    /**
     * Also used by setPullLoadFooter to tell a full page from a short one.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_record);
        ((HeaderView) findViewById(R.id.headerview)).setTitle("健康记录");
        itemRv = (RecyclerView) findViewById(R.id.itemRv);
        et_search_name = (EditText) findViewById(R.id.et_search_name);
        start_time = (TextView) findViewById(R.id.et_start_time);
        end_time = (TextView) findViewById(R.id.et_end_time);
        listView = (XListView) findViewById(R.id.list);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        setTimePop();
        setListener();
        // A null or empty class list only shows 无班级信息: there is no fetch and no strip.
        ensureStudent(ShareData.getTeacherClasses().classesList);
    }

    private void ensureStudent(List<Classes> classesList) {
        mClassesList.clear();
        if (classesList != null && classesList.size() > 0) {
            mClassesList.addAll(classesList);
            // The first load is page 1 of the class at position 0.
            mPersenter.getHealthRecord(mClassesList.get(position).classesId, page, pageSize, true);
            setRecyclerView(mClassesList);
        } else {
            showToast("无班级信息");
        }
    }

    private void setRecyclerView(List<Classes> classesList) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(manager);
        // 15dp of space, converted to pixels, on the left and right of each class item.
        int spaces = (int) AppUtil.dip2px(this, 15);
        // Each call adds another decoration, but setRecyclerView is only reached once, from
        // onCreate.
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(spaces, 0, spaces, 0));
        itemRv.setAdapter(new ClssesListAdapter(this, classesList, new ClssesListAdapter.OnClassesClickListener() {
            @Override
            public void onClick(Classes classes, View view) {
                // indexOf uses equals. Tapping the class already selected does nothing; tapping
                // the third class sets position 2 and reloads page 1.
                if (position != mClassesList.indexOf(classes)) {
                    position = mClassesList.indexOf(classes);
                    reload();
                }
            }
        }, position));
    }

    private void setListener() {
        listView.setXListViewListener(this);
        // Load-more starts on; setPullLoadFooter switches it off after a short page.
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the list header and the footer follows the data, so data starts at
                // position 1.
                if (position < 1 || position > mPersenter.data.size()) {
                    return;
                }
                Intent intent = new Intent(HealthRecordActivity.this, DetailHealthActivity.class);
                intent.putExtra("healthrecord", mPersenter.data.get(position - 1));
                startActivityForResult(intent, DETAIL_HEALTH);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 1 || position > mPersenter.data.size()) {
                    return false;
                }
                // Returning true consumes the long press, so the item click does not also open the
                // detail.
                mPersenter.showDeleteHealth(mPersenter.data.get(position - 1).id);
                return true;
            }
        });
    }

    private void setTimePop() {
        timePopStart = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        timePopStart.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A null date leaves the start field unchanged.
                if (date != null)
                    start_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        });
        timePopEnd = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        timePopEnd.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date != null)
                    end_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_start_time:
                timePopStart.showAtLocation(start_time, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.et_end_time:
                timePopEnd.showAtLocation(end_time, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_search:
                // A date range needs both ends.
                if (!getBeginTime().equals("") && getEndTime().equals("")) {
                    showToast("请选择结束时间");
                    return;
                }
                // With both fields empty, the search runs over all dates.
                if (getBeginTime().equals("") && !getEndTime().equals("")) {
                    showToast("请选择开始时间");
                    return;
                }
                // With no classes there is nothing to search, so the tap does nothing.
                if (mClassesList.size() > 0) {
                    reload();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads page 1 of the selected class again, with the filters now entered.
     */
    public void reload() {
        page = 1;
        mPersenter.getHealthRecord(mClassesList.get(position).classesId, page, pageSize, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getIntExtra defaults to 0, so a result without flag does not reload.
        if (requestCode == DETAIL_HEALTH && resultCode == RESULT_OK && data != null && data.getIntExtra("flag", 0) != 0) {
            reload();
        }
    }

    public String getName() {
        // Appending "" turns the Editable into a String; an empty field gives "".
        return et_search_name.getText() + "";
    }

    public String getBeginTime() {
        return start_time.getText() + "";
    }

    public String getEndTime() {
        return end_time.getText() + "";
    }

    public void bindAdapter(List<HealthRecord> data) {
        // Each bind builds a new adapter over the given list by reference, with no copy.
        mAdapter = new HealthAdapter(data);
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
        // data holds all pages loaded so far. Example: on page 2 with pageSize 10, 17 rows is
        // fewer than 20, so load-more turns off; 20 rows keeps it on. With no rows at all, the Old
        // variant is used instead.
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
        // Stops the footer and puts back its 加载更多 label.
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
            // Without classes there is nothing to load, so the pull ends at once as a success.
            stopRefresh(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (mClassesList.size() > 0) {
            // page is raised before the request for the next page is sent.
            page++;
            mPersenter.getHealthRecord(mClassesList.get(position).classesId, page, pageSize, false);
        } else {
            stopLoad();
        }
    }

    private class HealthAdapter extends BaseAdapter {
        private List<HealthRecord> data;

        HealthAdapter(List<HealthRecord> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list shows as no rows instead of throwing.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the views only for a new row; recycled rows reuse the holder
            // from their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(HealthRecordActivity.this).inflate(R.layout.item_health_record, parent, false);
                holder = new ViewHolder();
                holder.photo = (ImageView) convertView.findViewById(R.id.iv_health_photo);
                holder.name = (TextView) convertView.findViewById(R.id.tv_health_name);
                holder.time = (TextView) convertView.findViewById(R.id.tv_health_time);
                holder.state = (TextView) convertView.findViewById(R.id.tv_health_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HealthRecord record = data.get(position);
            holder.name.setText(record.studentName);
            holder.time.setText(record.time);
            // Shows the temperature with a ℃ suffix, as in "体温：36.5℃".
            holder.state.setText("体温：" + record.temperature + "℃");
            // A photo that fails to load shows testphoto.
            Glide.with(HealthRecordActivity.this).load(record.photo).error(R.mipmap.testphoto).into(holder.photo);
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView photo;
        TextView name;
        TextView time;
        TextView state;
    }
}
