/*
 * Shows the school tab: a grid of six icons, each opening its own screen, a mailbox row shown only
 * when checkMenu("MAILBOX") passes, and a share button in the header. onCreateView inflates the
 * layout, registers a pre-draw listener, then looks up views and sets listeners before returning.
 * The grid is sized and given its adapter only on the first pre-draw, once the layout has a
 * measured size. A tapped grid cell yields its GridIconItem, whose class is started.
 * constructSchool separately builds five SchoolItems and matching icon/name maps in schoolItems
 * and al.
 */
package com.galteria.education.master.ui.school;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.BaseFragment;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.MainGridAdapter;
import com.galteria.education.master.bean.GridIconItem;
import com.galteria.education.master.model.SchoolItem;
import com.galteria.education.master.ui.school.masteremail.MailListActivity;
import com.galteria.education.master.ui.school.schoolfood.SchoolDailyFoodActivity;
import com.galteria.education.master.ui.school.schoolinfo.SchoolIntroduceActivity;
import com.galteria.education.master.ui.school.schoolnotice.SchoolNewsActivity;
import com.galteria.education.master.ui.school.schoolphoto.SchoolPhotoActivity;
import com.galteria.education.master.ui.school.teachernotice.TeacherNoticeActivity;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class SchoolFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    RelativeLayout rltt_master_email;
    GridView gv = null;
    List<SchoolItem> schoolItems = null;
    ArrayList<HashMap<String, Object>> al = null;
    private HeaderView headerView;

    boolean hasMeasured = false;

    /**
     * Lets the framework re-create the fragment; unlike the other constructor, it passes no
     * application, activity or context to BaseFragment.
     */
    public SchoolFragment() {
    }

    public SchoolFragment(BaseApplication mApplication, Activity mActivity, Context mContext) {
        super(mApplication, mActivity, mContext);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @SuppressLint("ValidFragment")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_school, container, false);
        ViewTreeObserver vto = mView.getViewTreeObserver();
        // Grid setup waits for a pre-draw because measured width and height are only known after
        // layout.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                if (!hasMeasured) {// 保证只执行一次
                    int viewHeight = mView.getMeasuredHeight();// 获取控件高度
                    // 50 dp, converted to pixels by AppUtil.dip2px, is subtracted from the
                    // measured height before the grid is sized.
                    viewHeight = viewHeight - (int) AppUtil.dip2px(getContext(), 50);
                    int viewWidth = mView.getMeasuredWidth();// 获取控件宽度

                    // The grid and the available size go to setGridViewAttr, and the height it
                    // returns is passed to the adapter for each cell.
                    int colHeight = AppUtil.setGridViewAttr(getContext(), gv, viewHeight, viewWidth);

                    List<GridIconItem> listData = new ArrayList<>();

                    // The order of these adds is the grid order, and onItemClick reads the item
                    // back by position, so each label and icon stays with its target screen.
                    listData.add(new GridIconItem("学校介绍", R.mipmap.ic_xuexiao_jieshao,
                            SchoolIntroduceActivity.class));
                    listData.add(new GridIconItem("校园相册", R.mipmap.ic_xuexiao_xiaoyuanxiangce,
                            SchoolPhotoActivity.class));
                    listData.add(new GridIconItem("每日食谱", R.mipmap.ic_xuexiao_shipu,
                            SchoolDailyFoodActivity.class));
                    listData.add(new GridIconItem("校园通知", R.mipmap.ic_xuexiao_xuexiaotongzhi,
                            SchoolNewsActivity.class));
                    listData.add(new GridIconItem("教师通知", R.mipmap.ic_xuexiao_jiaoshitongzhi,
                            TeacherNoticeActivity.class));
                    listData.add(new GridIconItem("校长信箱", R.mipmap.ic_xuexiao_xiaozhangxinxiang,
                            MailListActivity.class));

                    MainGridAdapter adapter = new MainGridAdapter(getContext(), listData, colHeight);
                    gv.setAdapter(adapter);
                    gv.setOnItemClickListener(SchoolFragment.this);

                    hasMeasured = true;
                }

                // Returning true never blocks a draw; the listener stays registered but does
                // nothing after the first pass.
                return true;
            }
        });
        // These run before any pre-draw, so gv is already assigned when the listener builds the
        // grid.
        findViewById();
        initView();
        setListener();
        return mView;
    }

    protected void findViewById() {
        gv = (GridView) mView.findViewById(R.id.gv_school);
        rltt_master_email = (RelativeLayout) mView.findViewById(R.id.rltt_master_email);
        headerView = (HeaderView) mView.findViewById(R.id.headerview);
    }

    private void initView() {
        // Without the MAILBOX menu permission the row is removed from the layout, so its click
        // listener can never fire.
        if (!checkMenu("MAILBOX")) {
            rltt_master_email.setVisibility(View.GONE);
        }
    }

    protected void setListener() {
        rltt_master_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SchoolMasterEmailActivity.class);
            }
        });

        headerView.setOnShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showShare();
            }
        });
    }

    /**
     * Left empty; all setup happens in onCreateView and the pre-draw listener.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Works because the adapter built on the first pre-draw holds GridIconItem objects; the
        // tap starts the class stored in that item.
        GridIconItem item = (GridIconItem) parent.getAdapter().getItem(position);
        startActivity(item.mClass);
    }

    /**
     * 组装item
     */
    public void constructSchool() {
        List<Integer> resIdList = new ArrayList<>(); // 图标id
        List<String> namesList = new ArrayList<>(); // 图标name
        List<Class> classesList = new ArrayList<>(); // 点击跳转的页面

        resIdList.add(R.mipmap.ic_xuexiao_jieshao);
        namesList.add("学校介绍");
        classesList.add(SchoolIntroduceActivity.class);

        resIdList.add(R.mipmap.ic_xuexiao_xiaoyuanxiangce);
        namesList.add("学校相册");
        classesList.add(SchoolPhotoActivity.class);

        resIdList.add(R.mipmap.ic_xuexiao_shipu);
        namesList.add("每日食谱");
        classesList.add(SchoolDailyFoodActivity.class);

        resIdList.add(R.mipmap.ic_xuexiao_xuexiaotongzhi);
        namesList.add("学校通知");
        classesList.add(SchoolNewsActivity.class);

        resIdList.add(R.mipmap.ic_xuexiao_jiaoshitongzhi);
        namesList.add("校长信箱");
        classesList.add(TeacherNoticeActivity.class);

        // Each call replaces schoolItems and al with new lists, so repeated calls do not grow
        // them.
        schoolItems = new ArrayList<>();
        al = new ArrayList<>();
        // The three lists are read by the same index, so they must be appended in step; each index
        // yields one SchoolItem and one map with keys "icon" and "name".
        for (int i = 0; i < resIdList.size(); i++) {
            SchoolItem schoolItem = new SchoolItem(resIdList.get(i), namesList.get(i),classesList.get(i));
            schoolItems.add(schoolItem);
            HashMap<String, Object> map = new HashMap<>();
            map.put("icon", resIdList.get(i));
            map.put("name", namesList.get(i));
            al.add(map);
        }
    }
}
