/*
 * Paged list screen of mother helper entries, with a horizontal class strip, a search box, a
 * publish button and a tap-through to the detail screen. The current page and the page size live
 * here, and every request passes them as getMotherHelperList(pageSize, page, clear). Class taps,
 * searches, a publish result with a nonzero flag, pull to refresh and a back press during a search
 * all reset page to 1 and request with clear set to true. Load more increments page and requests
 * with clear set to false. bindAdapter, setPullLoadFooter, stopLoad and stopRefresh are public so
 * the list can be updated from outside the activity.
 */
package com.galteria.education.master.ui.mymessage.motherhelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.adapter.MotherHelperAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.MotherHelper;
import com.galteria.education.master.ui.mymessage.motherhelper.presenter.MotherHelperPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;
import com.pickerview.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MotherHelperActivity extends JcBaseActivity<MotherHelperPresenter>
        implements XListView.IXListViewListener {


    @Bind(R.id.list)
    XListView listView;
    @Bind(R.id.itemRv)
    RecyclerView itemRv;
    @Bind(R.id.et_search_name)
    EditText search_name;

    /**
     * Set after a search with a non-empty query; while it is set, a back press clears the search
     * box and reloads the list instead of leaving the screen.
     */
    private boolean isSearch;
    /**
     * Index in mClassesList of the last tapped class, or -1 when indexOf finds no equal entry; it
     * is logged but not sent with the request.
     */
    private int position = 0;
    private ClssesListAdapter mClssesListAdapter;
    private List<Classes> mClassesList = new ArrayList<Classes>();
    private MotherHelperAdapter mAdapter;
    /**
     * Request code for the publish screen, matched in onActivityResult.
     */
    private final int RELEASE_MOTHER_HELPER = 1003;
    private TimePopupWindow timePopStart, timePopEnd;
    /**
     * The 1-based page of the last request, stepped back when a load more fails on the network. It
     * is reset to 1 on every full reload and goes up by one on each load more.
     */
    public int page = 1;
    /**
     * Rows per page; setPullLoadFooter also uses it to decide whether more pages may exist.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mother_helper);

        // Classes come from ShareData, and the first list load happens only when at least one
        // class exists.
        ensureStudent(ShareData.getTeacherClasses().classesList);
        setListener();

    }

    private void ensureStudent(List<Classes> classesList) {

        mClassesList.clear();
        if (classesList != null && classesList.size() > 0) {
            mClassesList.addAll(classesList);
            // Requests page 1 with clearing before the class strip is built.
            mPersenter.getMotherHelperList(pageSize, page, true);
            setRecyclerView(mClassesList);
        } else {
            showToast("无班级信息");
        }
    }

    private void setRecyclerView(List<Classes> classesList) {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(manager);
        int spacingInpx = (int) AppUtil.dip2px(this, 15);
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(spacingInpx, 0,
                spacingInpx, 0));

        mClssesListAdapter = new ClssesListAdapter(this, classesList, listenr);
        itemRv.setAdapter(mClssesListAdapter);
    }

    private void setListener() {

        listView.setXListViewListener(this);
        // Load more starts enabled, and setPullLoadFooter adjusts it after each load.
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long ID) {
                Intent intent = new Intent(MotherHelperActivity.this,DetailMotherHelperActivity.class);
                // List positions are one ahead of the presenter data, so tapping row 1 opens data
                // element 0; the entry is passed as a Serializable extra under the key
                // DetailMotherHelperActivity reads.
                intent.putExtra("motherhelper",mPersenter.data.get(position-1));
                startActivity(intent);
            }
        });
    }

    private ClssesListAdapter.OnClassesClickListener listenr = new ClssesListAdapter.OnClassesClickListener() {
        @Override
        public void onClick(Classes mClassesModel, View view) {

            position = mClassesList.indexOf(mClassesModel);
            Log.e("position:", position + "");
            // A class tap always restarts from page 1 with clearing.
            page = 1;
            mPersenter.getMotherHelperList(pageSize, page, true);

        }
    };

    @OnClick({R.id.tv_publish, R.id.iv_search})
    public void actionClick(View view) {

        switch (view.getId()) {

            case R.id.tv_publish:

                toRelease();
                break;
            case R.id.iv_search:
                // getName never returns null, so an empty box shows a prompt toast and sends no
                // request.
                if (TextUtils.isEmpty(getName())) {
                    showToast("请输入查询条件！");
                } else {
                    isSearch = true;
                    page = 1;

                    mPersenter.getMotherHelperList(pageSize, page, true);
                }
                break;
        }
    }

    /**
     * 跳转到发布页面
     */
    public void toRelease() {

        Intent intent = new Intent(this, AddMotherHelperActivity.class);
        startActivityForResult(intent,RELEASE_MOTHER_HELPER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RELEASE_MOTHER_HELPER && resultCode == RESULT_OK) {
            // AddMotherHelperActivity.back() sets the flag to 1; a missing flag reads as 0 and
            // leaves the list as it is.
            flag =  data.getIntExtra("flag",0);
            if(flag!=0){
                page = 1;
                mPersenter.getMotherHelperList(pageSize, page, true);
            }
        }
    }
    /**
     * Flag from the last publish result, where nonzero means the list should reload.
     */
    int flag;
    /**
     * 填充绑定数据
     *
     * @param data data
     */
    public void bindAdapter(List<MotherHelper> data) {

        // A new adapter is created on every bind rather than updating the existing one.
        mAdapter = new MotherHelperAdapter(this, data);
        listView.setAdapter(mAdapter);
    }

    /**
     * 设置FooterView
     */
    public void setPullLoadFooter() {

        // Worked example with page 2 and pageSize 10, giving a threshold of 20: 15 rows means the
        // last page was short, so load more is turned off; 0 rows turns it off through
        // setPullLoadEnableOld instead; 20 rows keeps it on, even though the next page may come
        // back empty.
        if (mPersenter.data.size() < page * pageSize) {
            if (mPersenter.data.size() < 1) {
                listView.setPullLoadEnableOld(false);
            } else
                listView.setPullLoadEnable(false);
        } else
            listView.setPullLoadEnable(true);
    }

    public String getName() {

        // Appending "" turns the Editable into a String, so an empty box yields "".
        return search_name.getText() + "";
    }

    /**
     * @param date date
     * @return string
     */
    public static String getTime(Date date) {
        // A new yyyy-MM-dd formatter in the default locale is created on each call, so no
        // formatter instance is shared between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onRefresh() {

        page = 1;
        mPersenter.getMotherHelperList(pageSize, page, true);
    }

    @Override
    public void onLoadMore() {

        // For example, page goes from 1 to 2, and the request is sent with clear set to false so
        // the new rows extend the current list.
        page += 1;
        mPersenter.getMotherHelperList(pageSize, page, false);
    }

    /**
     * 没有更多数据
     */
    public void noMoreData() {

        // Calls setPullLoadEnableOld(false), the same call setPullLoadFooter uses when the list is
        // empty.
        listView.setPullLoadEnableOld(false);
    }

    /**
     * 暂停加载
     */
    public void stopLoad() {

        // Ends the load more footer with a completion message.
        listView.stopLoadMore("加载完成");
    }

    /**
     * 暂停加载/刷新
     */
    public void stopRefresh(boolean isSuccess) {
        // Passes the outcome through to the list's refresh header.
        listView.stopRefresh(isSuccess);
    }

    @Override
    public void onBackPressed() {

        // During a search, back leaves search mode, empties the box and reloads page 1 instead of
        // closing the activity.
        if (isSearch) {

            isSearch = false;
            search_name.setText("");
            page = 1;
            mPersenter.getMotherHelperList(pageSize, page, true);
        } else {
            super.onBackPressed();
        }
    }
}
