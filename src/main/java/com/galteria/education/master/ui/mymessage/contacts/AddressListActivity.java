/*
 * Shows the teacher's contacts one class at a time: a horizontal strip of classes sits above a
 * paged, pull-to-refresh contact list. Requests go through the presenter's getAddressList, and the
 * loaded contacts are read back from its data list for row clicks and paging. The fields page,
 * pageSize and position, the index of the selected class, are shared by every action. Actions that
 * start over reset page to 1, while load-more increments it. bindAdapter, setPullLoadFooter and
 * the stop methods update the list widget after a load. A successful edit of a contact reloads the
 * current class.
 */
package com.galteria.education.master.ui.mymessage.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.adapter.ContactAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.ContactInformation;
import com.galteria.education.master.ui.mymessage.contacts.presenter.AddressListPresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;
import com.galteria.education.master.widget.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends JcBaseActivity<AddressListPresenter> implements XListView.IXListViewListener {
    @Bind(R.id.et_key_word)
    EditText key_word;
    @Bind(R.id.list)
    XListView listView;
    @Bind(R.id.itemRv)
    RecyclerView itemRv;
    private ContactAdapter mAdapter;

    /**
     * Copy of the teacher's classes, indexed by position; index 0 is loaded first.
     */
    private List<Classes> mClassesList = new ArrayList<Classes>();
    private int position = 0;
    private ClssesListAdapter mClssesListAdapter;
    /**
     * Request code that links the edit screen opened from a contact row to the reload in
     * onActivityResult.
     */
    private final int MODIFY_CONTACT = 1001;
    public int page = 1;
    public int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        setListener();
        ensureStudent(ShareData.getTeacherClasses().classesList);
    }

    /**
     * 载入班级列表并加载通讯录
     */
    private void ensureStudent(List<Classes> classesList) {
        // Clearing first keeps a repeated call from adding the same classes twice.
        mClassesList.clear();
        if (null != classesList && classesList.size() > 0) {
            mClassesList.addAll(classesList);
            // Only the first class is requested here. position stays 0, so refresh, search and
            // load-more keep using this class until another one is tapped.
            mPersenter.getAddressList(mClassesList.get(0).classesId, page, pageSize, true); //首次加载第一个班级

            setRecyclerView(mClassesList);

        } else {
            // With no classes, no request is made and the class strip is never set up.
            showToast("无班级信息");
        }
    }

    /**
     * 设置横向班级
     */
    private void setRecyclerView(List<Classes> classesList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(layoutManager);
        int spacingTB = 0;
        // 15dp converted to pixels sets the left and right spacing of each class item; top and
        // bottom spacing stay 0.
        int spacingLR = (int) AppUtil.dip2px(this, 15);
        RecyclerViewItemSpaces recyclerViewItemSpaces = new RecyclerViewItemSpaces(spacingLR, spacingTB, spacingLR, spacingTB);
        itemRv.addItemDecoration(recyclerViewItemSpaces);
        mClssesListAdapter = new ClssesListAdapter(this, classesList, listenr);
        itemRv.setAdapter(mClssesListAdapter);
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long ID) {
                Intent intent = new Intent(AddressListActivity.this, UpdateContactsActivity.class);
                // List rows are offset by one from mPersenter.data, so row 1 opens data index 0.
                // The contact is passed as the "contact" extra that UpdateContactsActivity reads.
                intent.putExtra("contact", mPersenter.data.get(postion - 1));
                startActivityForResult(intent, MODIFY_CONTACT);
            }
        });
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the edit screen reloads the list, starting again at page 1
        // for the selected class.
        if (resultCode == RESULT_OK && requestCode == MODIFY_CONTACT) {
            page = 1;
            mPersenter.getAddressList(mClassesList.get(position).classesId, page, pageSize, true);
        }
    }

    public void bindAdapter(List<ContactInformation> data) {
        mAdapter = new ContactAdapter(this, data);
        listView.setAdapter(mAdapter);
    }

    public void setPullLoadFooter() {
        // Compares the loaded count with page*pageSize. For example, page 2 with size 10 expects
        // 20: with 15 loaded the last page was short, so pull-load turns off; with 0 loaded
        // setPullLoadEnableOld(false) is used instead; with 20 loaded it stays on.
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

    @OnClick(R.id.iv_search)
    public void searchClick(View v) {
        // A search restarts at page 1 for the selected class; nothing is sent while no classes are
        // loaded.
        page = 1;
        if (mClassesList.size() > 0)
            mPersenter.getAddressList(mClassesList.get(position).classesId, page, pageSize, true);
    }

    public String getSearch() {
        // Concatenating with an empty string turns the EditText contents into a String.
        return key_word.getText() + "";
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1. With no classes nothing is requested, so the refresh
        // indicator is stopped right away.
        page = 1;
        if (mClassesList.size() > 0)
            mPersenter.getAddressList(mClassesList.get(position).classesId, page, pageSize, true);
        else
            stopRefresh(true);
    }

    @Override
    public void onLoadMore() {
        if (mClassesList.size() > 0) {
            // page is advanced before the request, so after page 1 this asks for page 2. It passes
            // false, while the calls that start over from page 1 pass true.
            page++;
            mPersenter.getAddressList(mClassesList.get(position).classesId, page, pageSize, false);
        } else
            stopLoad();
    }

    public void noMoreData() {
        listView.setPullLoadEnableOld(false);
    }

    public void stopLoad() {
        listView.stopLoadMore("加载完成");
    }

    public void stopRefresh(boolean isSuccess) {
        listView.stopRefresh(isSuccess);
    }

    /**
     * position comes from indexOf, which matches classes by equals, and later refresh, search and
     * load-more calls use it. This request uses the tapped class's id directly.
     */
    ClssesListAdapter.OnClassesClickListener listenr = new ClssesListAdapter.OnClassesClickListener() {
        @Override
        public void onClick(Classes classes, View view) {
            position = mClassesList.indexOf(classes);
            page = 1;
            Log.e("position:", "" + position);
            mPersenter.getAddressList(classes.classesId, page, pageSize, true);
        }
    };

}
