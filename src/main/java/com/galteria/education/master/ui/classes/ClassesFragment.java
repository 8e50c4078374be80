/*
 * Builds the class section's main screen. It has a grid of six entries that each open an activity,
 * a message-board row, and a share button in the header. The grid is filled in the first pre-draw
 * pass, because its sizing needs the fragment's measured height and width. hasMeasured makes sure
 * that filling runs only once. The message-board row stays visible only when the MESSAGE_BOARD
 * menu check passes. initData runs each time the fragment becomes visible to the user.
 */
package com.galteria.education.master.ui.classes;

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
import com.galteria.education.master.model.ClassesItem;
import com.galteria.education.master.ui.classes.classesnotice.ClassesNewsActivity;
import com.galteria.education.master.ui.classes.classesphoto.ClassPhotoActivity;
import com.galteria.education.master.ui.classes.dailywork.ClassesHomeworkActivity;
import com.galteria.education.master.ui.classes.lesson.ClassesWorkActivity;
import com.galteria.education.master.ui.classes.space.ClassesSpaceActivity;
import com.galteria.education.master.ui.classes.student.ClassesSyncCourseActivity;
import com.galteria.education.master.ui.mymessage.messageboard.ClassesFindMessageActivity;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.widget.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment has a constructor with arguments, and the platform recreates fragments through the
 * empty constructor. So values passed to the three-argument form are not supplied again after
 * recreation.
 */
@SuppressLint("ValidFragment")
public class ClassesFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    // 班级GridView
    GridView gv = null;

    // 发布留言
    RelativeLayout rltt_classes_talk;
    /**
     * Filled by constructClasses, in the same order as its three source lists.
     */
    List<ClassesItem> classesItems = null;

    /**
     * One map per entry, holding only the icon resource id under the key "icon".
     */
    ArrayList<HashMap<String, Object>> al = null;

    private HeaderView headerView;

    public ClassesFragment() {
    }

    public ClassesFragment(BaseApplication application, Activity activity, Context context) {
        super(application, activity, context);
    }

    @Override
    @SuppressLint("ValidFragment")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 完成控件的映射
        mView = inflater.inflate(R.layout.fragment_classes, container, false);
        // findViewById must run first, because setListener and initView use the fields it sets.
        findViewById();
        setListener();
        initView();
        ViewTreeObserver vto = mView.getViewTreeObserver();
        // Measured sizes are zero until layout has run, so the grid is sized here and not directly
        // in onCreateView.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener stays registered and fires on every draw, but this block runs only
                // until hasMeasured is set.
                if (!hasMeasured) {
                    // The grid is given the fragment's measured height less the pixel value of 50
                    // dp.
                    int height = mView.getMeasuredHeight() -(int)AppUtil.dip2px(getContext(),50.0F);
                    int width  = mView.getMeasuredWidth();
                    // The value returned here is passed to MainGridAdapter as its tvNamePlus
                    // argument.
                    int tvNamePlus = AppUtil.setGridViewAttr(getContext(),gv,height,width);
                    List<GridIconItem> listData = new ArrayList<>();
                    // The order in which items are added sets their grid positions, and
                    // onItemClick reads them back by position.
                    listData.add(new GridIconItem("班级学生管理", R.mipmap.ic_banji_banjixueshengguanli,ClassesSyncCourseActivity.class));
                    listData.add(new GridIconItem("班级相册", R.mipmap.ic_banji_banjixiangce,ClassPhotoActivity.class));
                    listData.add(new GridIconItem("班级空间", R.mipmap.ic_banji_kongian,ClassesSpaceActivity.class));
                    listData.add(new GridIconItem("班级通知", R.mipmap.ic_banji_banjitongzhi,ClassesNewsActivity.class));
                    listData.add(new GridIconItem("每周课程", R.mipmap.ic_banji_kecheng,ClassesWorkActivity.class));
                    listData.add(new GridIconItem("每日作业", R.mipmap.ic_banji_zuoye,ClassesHomeworkActivity.class));

                    gv.setAdapter(new MainGridAdapter(getContext(),listData,tvNamePlus));
                    gv.setOnItemClickListener(ClassesFragment.this);
                    // Set only after the adapter and click listener are attached, so later
                    // pre-draw passes leave the grid alone.
                    hasMeasured = true;
                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        });
        return mView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //此行代码必写
        super.setUserVisibleHint(isVisibleToUser);
        // Fragment paging can call this before onCreateView, so initData must not depend on the
        // views.
        if(isVisibleToUser){
            //初始化数据
            initData();
        }
    }
    /**
     * Once true, it stays true for the life of this instance.
     */
    boolean hasMeasured = false;

    protected void findViewById() {
        gv = (GridView)mView.findViewById(R.id.gv_classes);
        rltt_classes_talk = (RelativeLayout) mView.findViewById(R.id.rltt_classes_talk);
        headerView = (HeaderView)mView.findViewById(R.id.headerview);
    }

    protected void setListener() {
        rltt_classes_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the message board from the row that initView may hide.
                startActivity(ClassesFindMessageActivity.class);
            }
        });

        headerView.setOnShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showShare();
            }
        });
    }


    @Override
    protected void initData() {

    }

    /**
     * The adapter item holds the activity class to open, so a tap on position 1 opens
     * ClassPhotoActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridIconItem item = (GridIconItem)parent.getAdapter().getItem(position);
        startActivity(item.mClass);
    }

    /**
     * Builds three parallel lists with the same six entries and order as the grid, then zips them
     * by index into classesItems and al. The loop runs over resIdList.size(), so all three lists
     * must stay the same length.
     */
    public void constructClasses() {
        List<Integer> resIdList = new ArrayList<>();
        List<String> namesList = new ArrayList<>();
        List<Class> classesList = new ArrayList<>();
        resIdList.add(R.mipmap.ic_banji_banjixueshengguanli);
        namesList.add("班级学生管理");
        classesList.add(ClassesSyncCourseActivity.class);
        resIdList.add(R.mipmap.ic_banji_banjixiangce);
        namesList.add("班级相册");
        classesList.add(ClassPhotoActivity.class);
        resIdList.add(R.mipmap.ic_banji_kongian);
        namesList.add("班级空间");
        classesList.add(ClassesSpaceActivity.class);
        resIdList.add(R.mipmap.ic_banji_banjitongzhi);
        namesList.add("班级通知");
        classesList.add(ClassesNewsActivity.class);
        resIdList.add(R.mipmap.ic_banji_kecheng);
        namesList.add("每周课程");
        classesList.add(ClassesWorkActivity.class);
        resIdList.add(R.mipmap.ic_banji_zuoye);
        namesList.add("每日作业");
        classesList.add(ClassesHomeworkActivity.class);
        classesItems = new ArrayList<>();
        al = new ArrayList<>();
        for (int i = 0; i < resIdList.size(); i++) {
            ClassesItem classesItem = new ClassesItem(resIdList.get(i), namesList.get(i), classesList.get(i));
            classesItems.add(classesItem);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("icon", resIdList.get(i));
            al.add(map);
        }
    }


    /**
     * 根据菜单权限判断显示哪个元素
     */
    private void initView() {
        // 按钮显示或隐藏
        if (!checkMenu("MESSAGE_BOARD")) {
            // GONE also removes the row from layout, so it leaves no empty space.
            rltt_classes_talk.setVisibility(View.GONE);
        }
    }
}
