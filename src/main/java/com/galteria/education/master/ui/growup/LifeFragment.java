/*
 * Shows a paged list of Life records for the class picked in a spinner, fetched through a web
 * service call. initData sets up row clicks, auto-loading of the next page, pull-to-refresh and
 * the adapter, fills the spinner from the session user, and then loads page one. Each request
 * sends the spinner value, currentPage and a page size of 10, and the reply goes to
 * onFindListener. That listener either replaces dateList, when isRefresh is set, or appends to it,
 * and then sets the list footer to end or idle. The search tap and pull-to-refresh both set
 * isRefresh and reset currentPage to 1 before loading, while reaching the end of the list loads
 * the next page.
 */
package com.galteria.education.master.ui.growup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Classes;
import com.galteria.education.master.model.Life;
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
import com.galteria.education.master.widget.LoadingFooter;
import com.pickerview.TimePopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class LifeFragment extends LifeFragmentBase implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.swipe_container)
    protected SwipeRefreshLayout swipe;
    @Bind(R.id.list)
    protected AutoLoadListView list;
    //消息为空页面
    @Bind(R.id.sv_no_content)
    protected LinearLayout noContentLayout;
    private TimePopupWindow pwTime;
    @Bind(R.id.life_spin)
    protected Spinner spinner;
    private TextView textView;

    /**
     * Page number for the next request. loadData advances it just after sending, and failed
     * callbacks step it back, so a retry asks for the same page.
     */
    private int currentPage = 1;
    /**
     * True while the next response should replace the list rather than extend it; the first
     * successful response clears it.
     */
    private boolean isRefresh = true;
    protected int delete;

    public LifeFragment(BaseApplication mApp, Activity mActivity, Context context) {
        super(mApp, mActivity, context);
    }

     public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_growup_life, container, false);
        ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    private List<Life> lifeList = new ArrayList<>();

    protected void initData() {
        // Tapping a row opens LifeStudentActivity and passes that row's Life record as a
        // parcelable under the key "life".
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                Life life = dateList.get(position);
                bundle.putParcelable("life", life);
                startActivity(LifeStudentActivity.class, bundle);
            }
        });
        // When the list asks for more, the next page is fetched without the loading dialog and
        // with isRefresh unchanged, so the new rows are appended.
        list.setOnLoadNextListener(new AutoLoadListView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                loadData(false);
            }
        });
        // The spinner is filled before loadData runs at the end of this method, because loadData
        // reads the spinner's adapter and its selected value.
        initSpinner();
        swipe.setOnRefreshListener(this);//下拉刷新监听
        swipe.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mAdapter = new ListAdapter();
        list.setAdapter(mAdapter);
        pwTime = new TimePopupWindow(getActivity(), TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                textView.setText((date == null) ? "" : DateUtil.date2String(date));
            }
        });
        mAdapter = new ListAdapter();
        list.setAdapter(mAdapter);
        loadData(true);
    }

    private void initSpinner(){
        SysUser user = Session.getUser();
        // Users of the patriarch type pick among their students, and each item is keyed by that
        // student's class id; users of any other type pick among their classes. If there are no
        // students or classes, the method shows a toast and returns, leaving the spinner without
        // an adapter, and loadData then refuses to send a request.
        if (user.getUserTypeId() == Session.USER_TYPE_PATRIARCH) {
            List<Student> students = user.getStudentList();
            ArrayList<SpinnerItem> items = new ArrayList<>();
            if (students ==null || students.size() == 0) {
                showCustomToast("获取小孩信息出错，请重试");
                return;
            }
            for (Student stu : students) {
                SpinnerItem item = new SpinnerItem(Integer.valueOf(stu.getClassesId()), stu.getStudentName());
                items.add(item);
            }
            ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(BaseApplication.getInstance(),
                    R.layout.spinner_item, R.id.spinner_text, items);
            spinner.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Selecting item 0 without animation makes the first student or class the one queried
            // on the first load.
            spinner.setSelection(0,false);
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
            ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(BaseApplication.getInstance(),
                    R.layout.spinner_item, R.id.spinner_text, items);
            spinner.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            spinner.setSelection(0,false);
        }
    }
    private void loadData(boolean showLoad) {
        // Stops when initSpinner left the spinner empty; no request is sent and currentPage is not
        // advanced.
        if(spinner.getAdapter() == null || spinner.getAdapter().getCount() ==0){
            showCustomToast("获取班级信息出错");
            return;
        }
        if(showLoad){
            showLoadingDialog();
        }
        // The post-increment sends the current page and then moves on. After a reset to 1, the
        // request asks for page 1 and currentPage becomes 2, so the next auto-load asks for page
        // 2.
        requestWebService("LifeSketchServiceImpl", "findLifeSketchListByClassesId", new Object[]{getSelSpinnerVal(spinner),currentPage++ ,10}, onFindListener);
        // The empty-content view is hidden as soon as a request goes out; the callback shows it
        // again only when a refresh returns no rows.
        noContentLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.life_search})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.life_search:
                isRefresh = true;
                currentPage = 1;
                loadData(true);
                break;
        }
    }

    /**
     * 接口回调
     */
    private BaseWebservice.OnCallbackListener onFindListener = new BaseWebservice.OnCallbackListener() {
        @Override
        public void onCallback(Object result, int state) {
            // The dialog and the swipe indicator are stopped first, whatever the state, so neither
            // stays visible after a reply.
            dismissLoadingDialog();
            swipe.setRefreshing(false);
            switch (state) {
                // States -1 and 0 take the same path: the page counter is rolled back and a
                // network-failure toast is shown.
                case -1:
                    currentPage--;
                    showCustomToast("网络连接失败");
                    break;
                case 0:
                    currentPage--;
                    showCustomToast("网络连接失败");
                    break;
                case 1:
                    try {
                        // A missing body, or the literal text "null", ends handling with the list
                        // left as it was.
                        if (result == null || result.equals("null"))
                            break;
                        JSONObject jo = new JSONObject(result.toString());

                        // The TypeToken supplies the generic type List<Life>, so the parser is
                        // told the element type of the data list.
                        Type typeOfDest = new TypeToken<List<Life>>() {
                        }.getType();
                        Result<Life> evaluateInfo = WebserviceTools.getBeanList(jo, typeOfDest, false);

                        if (evaluateInfo.isSuccess()) {
                            ArrayList<Life> evaluateList = evaluateInfo.getData();
                            // The flag is copied before it is cleared below, so the empty-result
                            // check still knows that this response began a fresh list.
                            boolean refreshing = isRefresh;

                            if (isRefresh) {
                                list.setVisibility(View.VISIBLE);
                                noContentLayout.setVisibility(View.GONE);

                                dateList.clear();
                                isRefresh = false;
                            }

                            //若当前页面数据为空
                            if (Tools.isEmpty(evaluateList) && refreshing) {
                                noContentLayout.setVisibility(View.VISIBLE);
                                //清空全部数据
                                dateList.clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                loadMorningCheck(evaluateList);
                            }
                        } else {
                            // A failed result shows the server's message, or a generic load-error
                            // toast when that message is empty.
                            if (Tools.isEmpty(evaluateInfo.getMessage())) {
                                showCustomToast("加载信息出错，请稍后再试");
                            } else {
                                showCustomToast(evaluateInfo.getMessage());
                            }
                        }
                    } catch (Exception ex) {
                        // Any parsing or handling error rolls the page back, so the same page is
                        // requested next time.
                        currentPage--;
                        dismissLoadingDialog();
                    }
                    break;
            }
        }
    };

    /**
     * Fewer than 10 rows means no further page. A page of 7 sets the footer to TheEnd, while a
     * full page of 10 leaves it Idle for the next load.
     */
    protected void loadMorningCheck(List<Life> newsList_) {
        if (newsList_.size() < 10) {
            list.setState(LoadingFooter.State.TheEnd);
        } else {
            list.setState(LoadingFooter.State.Idle);
        }
        dateList.addAll(newsList_);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 without the loading dialog.
        isRefresh = true;
        currentPage = 1;
        loadData(false);
    }
}
