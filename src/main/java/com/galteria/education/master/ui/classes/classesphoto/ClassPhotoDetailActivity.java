/*
 * Shows the photos of one album in a grid with pull-to-refresh. The album id comes from the "id"
 * int extra of the starting intent. Each load, at creation and on every pull, sends that id to the
 * PhotoServiceImpl findAlbumPhoto web service. onFindSchoolNewsListener parses the reply into
 * SchoolDetail items, converts them to PhotoDetail and hands them to the adapter. isRefresh is set
 * by loadData and cleared by the callback, and it decides whether a reply replaces or extends the
 * data list.
 */
package com.galteria.education.master.ui.classes.classesphoto;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.PicDetailAdapter;
import com.galteria.education.master.bean.PhotoDetail;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.model.SchoolDetail;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HeaderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ClassPhotoDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
{

    @Bind(R.id.headerView)
    protected HeaderView headView;
    @Bind(R.id.swipe_container)
    protected SwipeRefreshLayout swipeContainer;

    @Bind(R.id.content_view)
    protected GridView gridview;

    private PicDetailAdapter picAdapter;
    private String pidId;

    private ArrayList<SchoolDetail> data;
    private int currentPage = 1;
    private int schoolId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_photo);
        // Views are bound before setListener and initData because both of them use the views.
        ButterKnife.bind(this);
        setListener();
        initData();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void initData()
    {
        // The adapter starts empty, so the grid has an adapter before the first reply arrives.
        data = new ArrayList<SchoolDetail>();
        picAdapter = new PicDetailAdapter(this, new ArrayList<PhotoDetail>());
        // 设置gridview的数据适配器
        gridview.setAdapter(picAdapter);
        swipeContainer.setColorScheme(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 自动刷新
        loadData();
    }

    protected void setListener()
    {
        headView.setOnAddClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
            }
        });
        // 刷新列表的事件
        swipeContainer.setOnRefreshListener(this);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            }

        });
    }

    @Override
    public void onRefresh()
    {
        loadData();
    }

    private boolean isRefresh = true;

    private void loadData()
    {
        // 刷新数据
        isRefresh = true;
        // getId must run before the request, since pidId is the request's only argument.
        getId();
        showLoadingDialog();
        schoolId = Session.getUser().getSchoolId();
        this.requestWebService("PhotoServiceImpl", "findAlbumPhoto",
                new Object[]{pidId}, onFindSchoolNewsListener);
        // currentPage goes back to 1 on each load; the request itself carries no page.
        currentPage = 1;
    }

    private void getId()
    {
        // The id is read only while pidId is empty, so later refreshes reuse the first value; with
        // no "id" extra, pidId stays null and null is sent.
        if (pidId == null || "".equals(pidId))
        {
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null)
            {
                if (intent.getExtras().containsKey("id"))
                {
                    // getIntExtra gives -1 when the extra exists but is not an int, so pidId then
                    // becomes "-1".
                    pidId = intent.getIntExtra("id", -1) + "";
                }
            }
        }
    }


    private BaseWebservice.OnCallbackListener onFindSchoolNewsListener = new BaseWebservice.OnCallbackListener()
    {

        @SuppressWarnings("unchecked")
        @Override
        public void onCallback(Object result, int state)
        {
            // State 1 carries a reply, and 0 and -1 are handled alike as connection failures. Any
            // other state only closes the loading dialog and leaves the refresh spinner as it is.
            switch (state)
            {
                case 1:
                    try
                    {
                        swipeContainer.setRefreshing(false);
                        // A result whose text is "null" is treated like no result: the dialog
                        // closes and the grid keeps its current photos.
                        if (result != null && !result.equals("null"))
                        {
                            JSONObject jo = new JSONObject(result.toString());
                            Type typeOfDest = new TypeToken<List<SchoolDetail>>()
                            {
                            }
                                    .getType();
                            // getBeanList reads the reply object into a Result whose data is a
                            // List<SchoolDetail>, as the TypeToken gives.
                            Result<SchoolDetail> schoolInfo = WebserviceTools.getBeanList(jo,
                                    typeOfDest, false);
                            if (schoolInfo.isSuccess())
                            {
                                // The first reply after loadData replaces the list; a further
                                // reply with no loadData in between is appended.
                                if (isRefresh)
                                {
                                    data = schoolInfo.getData();
                                    isRefresh = false;

                                } else
                                {
                                    data.addAll(schoolInfo.getData());
                                }
                                // the adapter's photos have the same fields, named in lower case (photourl)
                                picAdapter.setData(new ArrayList<PhotoDetail>(JSON.parseArray(JSON.toJSONString(data), PhotoDetail.class)));
                                dismissLoadingDialog();
                            } else
                            {
                                dismissLoadingDialog();
                                // An empty server message falls back to a fixed text asking the
                                // user to try again later.
                                if (Tools.isEmpty(schoolInfo.getMessage()))
                                {
                                    showCustomToast("加载学校相册出错，请稍后再试");
                                } else
                                {
                                    showCustomToast(schoolInfo.getMessage());
                                }

                            }
                        } else
                        {
                            dismissLoadingDialog();
                        }
                    } catch (Exception e)
                    {

                        // A parse failure is printed and the loading dialog is closed; the spinner
                        // was already stopped at the top of this case.
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }

                    break;
                case 0:
                    swipeContainer.setRefreshing(false);
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                case -1:
                    swipeContainer.setRefreshing(false);
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                default:
                    dismissLoadingDialog();
                    break;
            }
        }
    };

}
