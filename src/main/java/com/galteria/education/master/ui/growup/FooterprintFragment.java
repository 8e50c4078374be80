/*
 * Lists footprint entries in pages of 10 for the student or class picked in a spinner.
 * onCreateView binds the views, and initData fills the spinner from the session user's students or
 * classes, wires item clicks, scroll-to-end paging, pull-to-refresh and the search button, and
 * then requests page 1. Each loadData call re-reads the spinner selection, sends page currentPage
 * to FootprintServiceImpl and advances the page. onFindEvaluateListener merges the reply into
 * lifeList, which comes from FooterprintFragmentBase; rows are replaced when isRefresh is set and
 * appended otherwise. Tapping a row opens FooterprintDetailActivity with that entry.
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
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.LoadingFooter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 萍踪列表界面
 */
@SuppressLint("ValidFragment")
public class FooterprintFragment extends FooterprintFragmentBase  implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.footerprint_spin)
    protected Spinner spinner;
    @Bind(R.id.swipe_container)
    protected SwipeRefreshLayout swipe;
    @Bind(R.id.list)
    protected AutoLoadListView list;
    @Bind(R.id.sv_no_content)
    protected LinearLayout noContentLayout;
    /**
     * Set from the spinner for a parent user and cleared to "" for other users.
     */
    private String studentId;
    /**
     * Set from the spinner for non-parent users and cleared to "" for parents.
     */
    private String classId;
    /**
     * Page to send next; loadData post-increments it, and search and refresh reset it to 1.
     */
    private int currentPage = 1;
    /**
     * True while the next non-empty reply should replace lifeList rather than add to it.
     */
    private boolean isRefresh = true;

    @SuppressLint("ValidFragment")
    public FooterprintFragment(BaseApplication application, Activity activity, Context context) {
        super(application, activity, context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout
                        .fragment_growup_footerprint, container,
                false);
        // Binding must happen before initData, because initData dereferences spinner, list and
        // swipe.
        ButterKnife.bind(this, mView);
        initData();
        return mView;
    }


    @Override
    protected void initData() {
        //导入下拉列表
        initSpinner();

        //listview的单击事件
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                Life life = lifeList.get(position);
                // The Life is passed under "life", the key that FooterprintDetailActivity's
                // initLoad reads.
                bundle.putParcelable("life",life);
                startActivity(FooterprintDetailActivity.class,bundle);
            }
        });

        //滚动到底部时加载下一页
        list.setOnLoadNextListener(new AutoLoadListView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                // Paging requests show no loading dialog.
                loadData(false);//分页加载
            }
        });
        swipe.setOnRefreshListener(this);
        swipe.setColorScheme(android.R.color.holo_blue_light, android.R.color
                        .holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mAdapter = new ListAdapter();
        list.setAdapter(mAdapter);
        // The first load shows the loading dialog.
        loadData(true);
    }


    //查询
    @OnClick(R.id.footerprint_search)
    protected void click(View view) {
        switch (view.getId()) {
            // Search restarts at page 1 and shows the dialog, so results for a newly selected
            // spinner entry replace the old rows.
            case R.id.footerprint_search: //查询
                isRefresh = true;
                currentPage = 1;
                loadData(true);
                break;

            default:
                break;
        }
    }

    //加载数据
    private void loadData(boolean showLoad) {
        initLoad();
        if (showLoad) {
            showLoadingDialog();
        }
        // The arguments are studentId, an empty time, the page number and a page size of 10.
        // currentPage is sent and then incremented: for example, 1 is sent and 2 is kept.
        requestWebService("FootprintServiceImpl", "findFootprintByStudentIdAndTime", new Object[]{studentId,"",currentPage++,10}, onFindEvaluateListener);
        if (mAdapter == null) {
            mAdapter = new ListAdapter();
            list.setAdapter(mAdapter);
        }
    }

    private void initLoad() {
        SysUser user = Session.getUser();
        //小孩登陆
        if (user.getUserTypeId() == Session.USER_TYPE_PATRIARCH) {
            classId = "";
            studentId =  getSelSpinnerVal(spinner);
        }
        //老师登陆
        else {
            studentId = "";
            classId =  getSelSpinnerVal(spinner);
        }
    }

    //导入下拉列表
    private void initSpinner() {
        SysUser user = Session.getUser();
        //小孩登陆
        if (user.getUserTypeId() == Session.USER_TYPE_PATRIARCH) {
            List<Student> students = user.getStudentList();
            ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
            // Builds one SpinnerItem per student, keyed by the student id passed through
            // Integer.valueOf and labelled with the student's name.
            if (students != null && students.size() != 0) {
                for (Student stu : students) {
                    SpinnerItem item = new SpinnerItem(Integer.valueOf(stu.getStudentId()),
                            stu.getStudentName());
                    items.add(item);
                }

                ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(
                        BaseApplication.getInstance(), R.layout.spinner_item,
                        R.id.spinner_text, items);
                spinner.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Selects the first entry without animation, so the first query has a value to
                // read.
                spinner.setSelection(0, false);
                studentId =  getSelSpinnerVal(spinner);
            } else {
                // With no students, the spinner gets no adapter and only a toast is shown.
                showCustomToast("获取小孩信息出错，请重试");
            }
        }
        //老师登陆
        else {
            List<Classes> classes = user.getClassesList();
            if (classes == null || classes.size() == 0) {
                // As with students, having no classes means a toast and an empty spinner.
                showCustomToast("获取班级信息出错，请重试");

            } else {
                ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
                for (Classes cla : classes) {
                    SpinnerItem item = new SpinnerItem(Integer.valueOf(cla.getClassesId()),
                            cla.getClassesName());
                    items.add(item);
                }
                ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(
                        BaseApplication.getInstance(), R.layout.spinner_item,
                        R.id.spinner_text, items);
                spinner.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                spinner.setSelection(0, false);
                classId =  getSelSpinnerVal(spinner);
            }
        }
    }

    //接收后台返回的数据
    private BaseWebservice.OnCallbackListener onFindEvaluateListener = new BaseWebservice
            .OnCallbackListener() {

        @Override
        public void onCallback(Object result, int state) {
            // Both progress indicators stop before the reply is examined, whatever the state.
            dismissLoadingDialog();
            swipe.setRefreshing(false);
            switch (state) {
                // Network and server failures both show the same toast.
                case -1:
                    dismissLoadingDialog();
                    // 网络未连接，提示用户连接网络
                    showCustomToast("网络连接失败");
                    break;
                case 0:// 服务器交互失败
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                case 1:// 服务器交互成功
                    try {
                        swipe.setRefreshing(false);
                        // A reply whose text is the literal "null" is ignored.
                        if (result != null && !result.equals("null")) {
                            JSONObject jo = new JSONObject(result.toString());
                            Type typeOfDest = new TypeToken<List<Life>>() {
                            }.getType();

                            Result<Life> evaluateInfo = WebserviceTools.getBeanList(jo,
                                    typeOfDest, false);
                            // A failed result shows its message, or a default text when the
                            // message is empty, and leaves the rows untouched.
                            if (!evaluateInfo.isSuccess()) {
                                if (Tools.isEmpty(evaluateInfo.getMessage())) {
                                    showCustomToast("加载信息出错，请稍后再试");
                                } else {
                                    showCustomToast(evaluateInfo.getMessage());
                                }
                                return;
                            }

                            ArrayList<Life> life = evaluateInfo.getData();
                            // An empty first page clears lifeList and shows the no-content view;
                            // isRefresh stays set for the next attempt.
                            if (Tools.isEmpty(life) && isRefresh) {
                                noContentLayout.setVisibility(View.VISIBLE);
                                lifeList.clear();
                                mAdapter.notifyDataSetChanged();
                                return;
                            }

                            // The first non-empty page of a cycle replaces the old rows; after
                            // that, pages are appended.
                            if (isRefresh) {
                                list.setVisibility(View.VISIBLE);
                                noContentLayout.setVisibility(View.GONE);
                                lifeList.clear();
                                isRefresh = false;
                            }
                            loadMorningCheck(life);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                    break;
                default:
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    protected void loadMorningCheck(List<Life> life) {
        // Fewer than 10 rows marks the end. For example, a page of 7 sets TheEnd, while a full
        // page of 10 leaves the footer Idle, so scrolling to the end loads the next page.
        if (life.size() < 10) {
            list.setState(LoadingFooter.State.TheEnd);
        } else {
            list.setState(LoadingFooter.State.Idle);
        }
        lifeList.addAll(life);
        mAdapter.notifyDataSetChanged();
    }

    //刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 without the dialog, since the swipe indicator
        // already shows progress.
        isRefresh = true;
        currentPage = 1;
        loadData(false);
    }
}
