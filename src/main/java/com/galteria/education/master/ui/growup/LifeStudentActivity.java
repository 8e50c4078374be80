/*
 * Lists a student's growth entries from the web service, one page at a time. initData reads the
 * student from the "life" extra, sets up the list, the swipe refresh and the adapter, then calls
 * loadData. onFindListener parses each response into Life items and either replaces or extends
 * lifeList, depending on isRefresh, and advances currentPage. Pull-to-refresh resets both fields
 * before loading, while the list's load-next callback simply loads the page currentPage points at.
 * The adapter reads lifeList directly, so each change to it is followed by notifyDataSetChanged.
 */
package com.galteria.education.master.ui.growup;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Life;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.AutoLoadListView;
import com.galteria.education.master.widget.HeaderView;
import com.galteria.education.master.widget.LoadingFooter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 学生成长记录：all entries of the student of the tapped life sketch, newest first, 10 a page.
 * A row opens in LifeAddActivity.
 */
public class LifeStudentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout swipe;
    protected AutoLoadListView list;
    protected LinearLayout noContentLayout;
    protected ListAdapter mAdapter;
    private String studentId;
    /**
     * Next page to request; loadData sends it and a successfully loaded page increments it.
     */
    private int currentPage = 1;
    /**
     * While true, the next successful page replaces lifeList.
     */
    private boolean isRefresh = true;
    protected List<Life> lifeList = new ArrayList<Life>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_student);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        list = (AutoLoadListView) findViewById(R.id.list);
        noContentLayout = (LinearLayout) findViewById(R.id.sv_no_content);
        initData();
    }

    @Override
    protected void initData() {
        Life life = getIntent().getParcelableExtra("life");
        // Whatever type getStudentId returns is sent to the service as text.
        studentId = life.getStudentId() + "";
        HeaderView headerView = (HeaderView) findViewById(R.id.headerview);
        headerView.setTitle(life.getStudentName());

        // The tapped position is used directly as an index into lifeList.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("life", lifeList.get(position));
                startActivity(LifeAddActivity.class, bundle);
            }
        });
        list.setOnLoadNextListener(new AutoLoadListView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                loadData();
            }
        });
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mAdapter = new ListAdapter();
        list.setAdapter(mAdapter);
        // The loading dialog is shown only for this first load; onFindListener dismisses it on
        // every response.
        showLoadingDialog();
        loadData();
    }

    /**
     * The arguments are student id, time, page and page size; the 10 here must match the 10 in the
     * end-of-list check in onFindListener.
     */
    private void loadData() {
        // An empty time asks for the student's entries of every day.
        requestWebService("FootprintServiceImpl", "findFootprintByStudentIdAndTime", new Object[]{studentId, "", currentPage, 10}, onFindListener);
    }

    /**
     * Shared by the first load, refresh and load-next. State -1 or 0 is a network failure and 1
     * carries the result; any other state only stops the indicators.
     */
    private BaseWebservice.OnCallbackListener onFindListener = new BaseWebservice.OnCallbackListener() {

        @Override
        public void onCallback(Object result, int state) {
            dismissLoadingDialog();
            // The refresh spinner is stopped for every outcome, before the result is examined.
            swipe.setRefreshing(false);
            switch (state) {
                case -1:
                case 0:
                    showCustomToast("网络连接失败");
                    break;
                case 1:
                    try {
                        // An absent result, or the text "null", changes nothing: the list,
                        // currentPage and isRefresh stay as they were.
                        if (result == null || result.equals("null")) {
                            break;
                        }
                        JSONObject jo = new JSONObject(result.toString());
                        Type typeOfDest = new TypeToken<List<Life>>() {
                        }.getType();
                        Result<Life> lifeInfo = WebserviceTools.getBeanList(jo, typeOfDest, false);
                        if (!lifeInfo.isSuccess()) {
                            if (Tools.isEmpty(lifeInfo.getMessage())) {
                                showCustomToast("加载信息出错，请稍后再试");
                            } else {
                                showCustomToast(lifeInfo.getMessage());
                            }
                            break;
                        }
                        ArrayList<Life> life = lifeInfo.getData();
                        // An empty first page shows the empty layout and clears the list.
                        // isRefresh stays true, so the next page that loads still replaces the
                        // list.
                        if (Tools.isEmpty(life) && isRefresh) {
                            noContentLayout.setVisibility(View.VISIBLE);
                            lifeList.clear();
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                        // isRefresh is cleared only once a first page with rows arrives, so a
                        // failed refresh leaves the following successful page still replacing the
                        // list.
                        if (isRefresh) {
                            noContentLayout.setVisibility(View.GONE);
                            lifeList.clear();
                            isRefresh = false;
                        }
                        // A page shorter than 10 is the last one.
                        list.setState(life.size() < 10 ? LoadingFooter.State.TheEnd : LoadingFooter.State.Idle);
                        lifeList.addAll(life);
                        // For example, a first page of 10 rows leaves the footer Idle and
                        // currentPage 2; a following page of 4 rows sets TheEnd and currentPage 3.
                        currentPage++;
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * The old rows stay visible until the response replaces them, since the list is cleared only
     * in onFindListener.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        currentPage = 1;
        loadData();
    }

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent; the holder is stored as the tag so recycled rows skip
                // the lookups.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_life_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.life_name);
                holder.time = (TextView) convertView.findViewById(R.id.life_time);
                holder.content = (TextView) convertView.findViewById(R.id.life_content);
                // The row offers no action here.
                convertView.findViewById(R.id.life_action).setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Life result = lifeList.get(position);
            holder.name.setText(result.getStudentName());
            holder.time.setText(result.getCreateTime());
            holder.content.setText(result.getContent());
            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView time;
            TextView content;
        }
    }
}
