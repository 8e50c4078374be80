/*
 * Shows a paged list of health reminders, filtered by an optional start/end date pair and, for
 * patriarch users, by the entry picked in a spinner. initData sets up the list, spinner,
 * pull-to-refresh and date picker, then makes the first request. loadData checks the dates and
 * sends the filters plus a page number and page size of 10 to the web service.
 * onFindHealthCSListener parses the reply and either replaces the list or appends to it through
 * loadMorningCheck. currentPage and isRefresh are shared between the request and its callback.
 * Search and pull-to-refresh reset both, and network failures step the page back.
 */
package com.galteria.education.master.ui.growup;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Classes;
import com.galteria.education.master.model.Remind;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.model.SpinnerItem;
import com.galteria.education.master.model.Student;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.DateUtil;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.HeaderView;
import com.galteria.education.master.widget.LoadingFooter;
import com.pickerview.TimePopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 健康提醒
 */
public class HealthRemindActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.headerView)
    protected HeaderView headerView;
    @Bind(R.id.remind_spin)
    protected Spinner spinner;
    @Bind(R.id.remind_start_time_et)
    protected EditText startEt;
    @Bind(R.id.remind_end_time_et)
    protected EditText endEt;

    @Bind(R.id.swipe_container)
    protected SwipeRefreshLayout swipe;
    @Bind(R.id.list)
    protected AutoLoadListView list;//列表
    @Bind(R.id.sv_no_content)//无数据
            protected LinearLayout noContentLayout;

    /**
     * Page to request next. loadData sends it and then increments it, so after the first request
     * it holds 2.
     */
    private int currentPage = 1;
    /**
     * When true, the next successful non-empty reply replaces evaluateList instead of appending to
     * it. Search and refresh set it, and the first non-empty reply clears it.
     */
    private boolean isRefresh = true;  //是否需要更新列表

    protected List<Remind> evaluateList = new ArrayList<>();
    protected ListAdapter mAdapter;
    private TimePopupWindow pwTime;
    /**
     * The date field the picker writes into. Only the focus handlers set it.
     */
    private TextView textView;
    protected int delete;

    /**
     * Handles every queryHealthRemind reply. A state of 1 means the call returned data, and -1 or
     * 0 mean the connection failed.
     */
    private BaseWebservice.OnCallbackListener onFindHealthCSListener = new BaseWebservice.OnCallbackListener() {

        @Override
        public void onCallback(Object result, int state) {
            // The dialog and the refresh spinner are dismissed first, so neither stays up whatever
            // the outcome.
            dismissLoadingDialog();
            swipe.setRefreshing(false);
            switch (state) {
                case 1://成功
                    try {
                        // An empty or literal "null" reply leaves the list and the page counter as
                        // they are.
                        if (result == null || result.equals("null")) {
                            break;
                        }

                        JSONObject jo = new JSONObject(result.toString());//json数据
                        Type typeOfDest = new TypeToken<List<Remind>>() {
                        }.getType();//类型
                        Result<Remind> evaluateInfo = WebserviceTools.getBeanList(jo, typeOfDest, false);
                        if (evaluateInfo.isSuccess()) {//执行成功
                            ArrayList<Remind> evaluateList = evaluateInfo.getData();
                            // An empty page during a refresh clears the list and shows the
                            // empty-state layout. isRefresh stays true, so the next reply still
                            // replaces the list. An empty later page falls through to
                            // loadMorningCheck, which marks the end.
                            if (Tools.isEmpty(evaluateList) && isRefresh) {   //无数据
                                noContentLayout.setVisibility(View.VISIBLE);
                                HealthRemindActivity.this.evaluateList.clear();
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                            if (isRefresh) {  //需要更新列表
                                list.setVisibility(View.VISIBLE);
                                noContentLayout.setVisibility(View.GONE);
                                HealthRemindActivity.this.evaluateList.clear();
                                isRefresh = false;  //不再需要更新
                            }
                            // The page is appended. On a refresh the list was cleared just above,
                            // so the result is a replacement.
                            loadMorningCheck(evaluateList);
                        } else {//执行失败
                            if (Tools.isEmpty(evaluateInfo.getMessage())) {
                                showCustomToast("加载信息出错，请稍后再试");
                            } else {
                                showCustomToast(evaluateInfo.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }

                    break;
                case -1:
                    // This undoes the increment loadData made, so the next load asks for the same
                    // page again.
                    currentPage--;
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                case 0:
                    currentPage--;
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                default:
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_remind);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        mAdapter = new ListAdapter();
        // loadData(false) avoids a blocking dialog while scrolling. By then isRefresh is false, so
        // the page is appended.
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked row's position indexes evaluateList directly. The Remind is passed
                // as a Parcelable under the key "remind".
                Remind remind = evaluateList.get(position);
                bundle.putParcelable("remind", remind);
                startActivity(HealthRemindDetailActivity.class, bundle);
            }
        });

        list.setOnLoadNextListener(new AutoLoadListView.OnLoadNextListener() {

            @Override
            public void onLoadNext() {
                loadData(false);
            }
        });
        // Only patriarch users get the add button and the child spinner, and only they are
        // filtered by a spinner value.
        if (Session.getUser().getUserTypeId() == Session.USER_TYPE_PATRIARCH) {
            headerView.setShowAdd(true);
            spinner.setVisibility(View.VISIBLE);
            initSpinner();
        }
        //设置刷新控件
        swipe.setOnRefreshListener(this);
        swipe.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mAdapter = new ListAdapter();
        list.setAdapter(mAdapter);
        // 时间选择器
        pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // 时间选择后回调
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A null date clears the field. Any other date is formatted by
                // DateUtil.date2String.
                textView.setText(date == null ? "" : DateUtil.date2String(date));
            }
        });
        headerView.setOnAddClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(HealthRemindAddActivity.class);
            }
        });
        loadData(true);
    }

    @OnClick({R.id.remind_start_time_et, R.id.remind_end_time_et, R.id.remind_search})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.remind_start_time_et:
                // A click opens the picker anchored at the bottom, starting on today. The target
                // field is chosen by the focus handlers, not here.
                pwTime.showAtLocation(startEt, Gravity.BOTTOM, 0, 0, new Date());
                break;
            case R.id.remind_end_time_et:
                pwTime.showAtLocation(endEt, Gravity.BOTTOM, 0, 0, new Date());
                break;
            case R.id.remind_search:
                // A search restarts from page 1 and replaces the list with the first page.
                isRefresh = true;
                currentPage = 1;
                loadData(true);
                break;
        }
    }

    @OnFocusChange(R.id.remind_start_time_et)
    protected void startTimeFocusChange(EditText view, boolean hasFocus) {
        // Focus also opens the picker, and it records which field should receive the picked date.
        if (hasFocus) {
            pwTime.showAtLocation(startEt, Gravity.BOTTOM, 0, 0, new Date());
            textView = startEt;
        }
    }

    @OnFocusChange(R.id.remind_end_time_et)
    protected void endTimeFocusChange(EditText view, boolean hasFocus) {
        if (hasFocus) {
            pwTime.showAtLocation(endEt, Gravity.BOTTOM, 0, 0, new Date());
            textView = endEt;
        }
    }

    /**
     * 加载数据
     *
     * @param showLoad 是否显示加载框
     */
    private void loadData(boolean showLoad) {
        String begin = startEt.getText().toString().trim();
        String end = endEt.getText().toString().trim();
        // The check runs only when both dates are filled in. It rejects the pair when contrastDate
        // returns false, which the message describes as the start being after the end.
        if (!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end) && !DateUtil.contrastDate(begin, end)) {
            showCustomToast("开始时间不能大于结束时间");
            swipe.setRefreshing(false);
            // During paging, the footer goes back to Idle so another load can be triggered after
            // the dates are corrected.
            if (!isRefresh) {
                list.setState(LoadingFooter.State.Idle);
            }
            return;
        }
        if (showLoad) {
            showLoadingDialog("正在加载...");
        }
        // The service takes its arguments by position: user id, an empty slot, spinner value,
        // begin, end, page and page size 10. Patriarch users send the spinner value with an empty
        // user id, and other users send their own user id with an empty spinner value.
        Object[] object;
        if (Session.getUser().getUserTypeId() == Session.USER_TYPE_PATRIARCH) {
            // currentPage++ sends the current value and then increments it. For example, page 1 is
            // sent and the field becomes 2.
            object = new Object[]{"", "", getSelSpinnerVal(spinner), begin, end, currentPage++, 10};
        } else {
            object = new Object[]{Session.getUser().getUserId() + "", "", "", begin, end, currentPage++, 10};
        }
        requestWebService("IHealthRemindService", "queryHealthRemind", object, onFindHealthCSListener);
    }

    /**
     * 初始化spinner
     */
    private void initSpinner() {
        SysUser user = Session.getUser();
        if (user.getUserTypeId() == Session.USER_TYPE_PATRIARCH) {
            List<Student> students = user.getStudentList();
            ArrayList<SpinnerItem> items = new ArrayList<>();
            // With no students, the spinner is left without an adapter and a toast asks the user
            // to retry.
            if (students == null || students.size() == 0) {
                showCustomToast("获取小孩信息出错，请重试");
                return;
            }
            for (Student stu : students) {
                // Each spinner entry carries the student's classes id as its value and the
                // student's name as its label, so filtering is by that classes id.
                SpinnerItem item = new SpinnerItem(Integer.valueOf(stu.getClassesId()), stu.getStudentName());
                items.add(item);
            }
            ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(BaseApplication.getInstance(), R.layout.spinner_item, R.id.spinner_text, items);
            spinner.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Passing false selects the first entry without animation.
            spinner.setSelection(0, false);
        } else {
            List<Classes> classes = user.getClassesList();
            if (classes == null || classes.size() == 0) {
                showCustomToast("获取班级信息出错，请重试");
                return;
            }
            ArrayList<SpinnerItem> items = new ArrayList<>();
            for (Classes cla : classes) {
                SpinnerItem item = new SpinnerItem(Integer.valueOf(cla.getClassesId()), cla.getClassesName());
                items.add(item);
            }
            ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(BaseApplication.getInstance(), R.layout.spinner_item, R.id.spinner_text, items);
            spinner.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            spinner.setSelection(0, false);
        }
    }

    /**
     * A page with fewer than 10 rows marks the list as ended, e.g. 7 rows gives TheEnd. A full
     * page of 10 leaves it Idle, and if the next page comes back empty it is then marked TheEnd.
     */
    protected void loadMorningCheck(List<Remind> newsList_) {
        if (newsList_.size() < 10) {
            list.setState(LoadingFooter.State.TheEnd);
        } else {
            list.setState(LoadingFooter.State.Idle);
        }
        evaluateList.addAll(newsList_);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets like a search but shows no dialog, because the swipe indicator is
        // already visible.
        isRefresh = true;
        currentPage = 1;
        loadData(false);
    }

    /**
     * Reads evaluateList directly, so callers must call notifyDataSetChanged after changing that
     * list.
     */
    protected class ListAdapter extends BaseAdapter {
        public int getCount() {
            return evaluateList.size();
        }

        public Object getItem(int position) {
            return evaluateList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated only when no recycled view is given. Recycled rows reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_health_remind_item, null);
                holder = new ViewHolder();
                holder.photo = (ImageView) convertView.findViewById(R.id.remind_photo);
                holder.time = (TextView) convertView.findViewById(R.id.remind_time);
                holder.name = (TextView) convertView.findViewById(R.id.remind_name);
                holder.content = (TextView) convertView.findViewById(R.id.remind_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Remind mContent = evaluateList.get(position);
            // Patriarch users see the reminder's receiver. Other users see the student name
            // followed by the suffix "家长".
            if (Session.getUser().getUserTypeId() == Session.USER_TYPE_PATRIARCH) {
                holder.name.setText(mContent.getReceiver());
            } else {
                holder.name.setText(mContent.getStudentName() + "家长");
            }
            holder.time.setText(mContent.getCreTime());
            holder.content.setText(mContent.getContent());
            return convertView;
        }

        class ViewHolder {
            ImageView photo;
            TextView time, name, content;
        }

    }
}
