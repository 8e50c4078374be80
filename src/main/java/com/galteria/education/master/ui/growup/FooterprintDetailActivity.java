/*
 * Shows one student's footprint entries, page by page, for the Life passed in the "life" intent
 * extra. onCreate binds the views, and initData wires item clicks, scroll-to-end paging and
 * pull-to-refresh and then requests the first page. Each loadData call re-reads studentId and time
 * from the intent and asks FootprintServiceImpl for page currentPage, with 10 rows per page.
 * onFindEvaluateListener parses the reply, and isRefresh decides whether the rows replace lifeList
 * or are added to it; ListAdapter renders that list. currentPage and isRefresh are shared by these
 * callbacks and are reset together on refresh.
 */
package com.galteria.education.master.ui.growup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Life;
import com.galteria.education.master.model.Result;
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
 * 萍踪列表详细界面
 */
@SuppressLint("ValidFragment")
public class FooterprintDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.swipe_container)
    protected SwipeRefreshLayout swipe;
    @Bind(R.id.list)
    protected AutoLoadListView list;
    @Bind(R.id.sv_no_content)
    protected LinearLayout noContentLayout;
    /**
     * Created in initData; loadData also creates it if it is still null, before the reply is
     * handled.
     */
    protected ListAdapter mAdapter;
    private String studentId;
    private String time;
    /**
     * Next page to request; loadData post-increments it, so after the first request it holds 2,
     * and a failed reply steps it back.
     */
    private int currentPage = 1;
    /**
     * True until the first non-empty reply of a load cycle replaces lifeList; false means later
     * replies are appended.
     */
    private boolean isRefresh = true;
    /**
     * Backing list for ListAdapter; positions from item clicks index straight into it.
     */
    protected List<Life> lifeList = new ArrayList<Life>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout
                .activity_footerprint_detial);
        // Must come before initData, which dereferences list and swipe.
        ButterKnife.bind(this);
        initData();
    }


    @Override
    protected void initData() {
        //listview的单击事件
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The clicked row's Life is passed to LifeAddActivity under the same "life" key
                // this activity reads.
                Life life = lifeList.get(position);
                bundle.putParcelable("life", life);
                startActivity(LifeAddActivity.class, bundle);
            }
        });

        //滚动到底部时加载下一页
        list.setOnLoadNextListener(new AutoLoadListView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                // Fetches the next page; currentPage has already moved past the last request.
                loadData();//分页加载
            }
        });
        swipe.setOnRefreshListener(this);
        swipe.setColorScheme(android.R.color.holo_blue_light, android.R.color
                        .holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mAdapter = new ListAdapter();
        list.setAdapter(mAdapter);
        showLoadingDialog();
        // Loads page 1; the dialog is dismissed in onFindEvaluateListener whatever the state.
        loadData();

    }


    //加载数据
    private void loadData() {
        // Re-reads studentId and time before every request, so each request uses the values
        // carried by the current intent.
        initLoad();
        // The arguments are studentId, time, the page number and a page size of 10. The page is
        // sent before the increment: for example, the first call sends 1 and leaves currentPage at
        // 2.
        requestWebService("FootprintServiceImpl", "findFootprintByStudentIdAndTime", new Object[]{studentId, time, currentPage++, 10}, onFindEvaluateListener);
        if (mAdapter == null) {
            mAdapter = new ListAdapter();
            list.setAdapter(mAdapter);
        }
    }

    private void initLoad() {
        Intent intent = getIntent();
        // Without a "life" extra, studentId and time keep their previous values, which are null
        // before any extra has been read.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("life")) {
            Life life = intent.getParcelableExtra("life");
            // Appending "" turns the student id into a String.
            studentId = life.getStudentId() + "";
            time = life.getTime();
        }
    }


    //接收后台返回的数据
    private BaseWebservice.OnCallbackListener onFindEvaluateListener = new BaseWebservice
            .OnCallbackListener() {

        @Override
        public void onCallback(Object result, int state) {
            // Stops both progress indicators first, since every state ends the request.
            dismissLoadingDialog();
            swipe.setRefreshing(false);
            switch (state) {
                case -1:
                    // Undoes the increment from loadData, so the same page is requested again next
                    // time.
                    currentPage--;
                    dismissLoadingDialog();
                    // 网络未连接，提示用户连接网络
                    showCustomToast("网络连接失败");
                    break;
                case 0:// 服务器交互失败
                    currentPage--;
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                case 1:// 服务器交互成功
                    try {
                        // A reply whose text is exactly "null" is treated like no reply and leaves
                        // the list unchanged.
                        if (result != null && !result.equals("null")) {
                            JSONObject jo = new JSONObject(result.toString());
                            Type typeOfDest = new TypeToken<List<Life>>() {
                            }.getType();

                            Result<Life> evaluateInfo = WebserviceTools.getBeanList(jo,
                                    typeOfDest, false);
                            // If the server marks the result as failed, its message is shown, or a
                            // default text when the message is empty, and the current rows are
                            // kept.
                            if (!evaluateInfo.isSuccess()) {
                                if (Tools.isEmpty(evaluateInfo.getMessage())) {
                                    showCustomToast("加载信息出错，请稍后再试");
                                } else {
                                    showCustomToast(evaluateInfo.getMessage());
                                }
                                return;
                            }

                            ArrayList<Life> life = evaluateInfo.getData();
                            // An empty first page, after opening or refreshing, clears the list
                            // and shows the no-content view. isRefresh stays true, so the next
                            // successful page still replaces the rows.
                            if (Tools.isEmpty(life) && isRefresh) {

                                noContentLayout.setVisibility(View.VISIBLE);
                                lifeList.clear();
                                mAdapter.notifyDataSetChanged();
                                return;
                            }

                            // On the first non-empty page of a cycle, the old rows are dropped and
                            // the no-content view is hidden; later pages skip this step and
                            // append.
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
        // A page shorter than the page size of 10 means nothing more remains. For example, 10 rows
        // on page 2 leave the footer Idle, so scrolling to the end loads page 3, while 4 rows set
        // TheEnd.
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
        // Restarts from page 1; because isRefresh is true, the reply will replace lifeList.
        isRefresh = true;
        currentPage = 1;
        loadData();
    }

    /**
     * Renders the lifeList rows, each showing the entry's unformatted create time and its content.
     */
    protected class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lifeList.size();
        }

        @Override
        public Object getItem(int position) {
            return lifeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position; rows have no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // once per inflated row.
            if (convertView == null) {
                // 根据自定义的Item布局加载布局
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_group_footerprint, null);
                holder = new ViewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.list_footerprint_time_tv);
                holder.content = (TextView) convertView.findViewById(R.id.list_footerprint_content_tv);
                // 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Life result = (Life) getItem(position);

            holder.time.setText(result.getCreateTime());
            holder.content.setText(result.getContent());
            return convertView;
        }

        class ViewHolder {
            TextView time;
            TextView content;
        }
    }
}
