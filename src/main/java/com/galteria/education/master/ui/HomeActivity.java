/*
 * Main screen after login: a ViewPager with four fragments (school, classes, micro-course, my
 * messages) and a fading tab indicator whose icons and colours come from the inner adapter.
 * onCreate registers the activity with the app's activity managers, runs update checks, starts
 * push and registers tags, and fetches the teacher's classes into ShareData. When launched with
 * the isChangePass extra set, it posts a message that shows a dialog whose confirm button clears
 * saved login data and returns to LoginActivity. Push tag and alias calls also go through
 * mHandler; on error 6002 the callbacks post them again after 60 seconds if the network is
 * connected.
 */
package com.galteria.education.master.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.HomeFragmentPagerAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.ClassesInfo;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.ui.classes.ClassesFragment;
import com.galteria.education.master.ui.microcourse.MicroCourseFragment;
import com.galteria.education.master.ui.mymessage.MyMessageFragment;
import com.galteria.education.master.ui.school.SchoolFragment;
import com.galteria.education.master.utils.ActivityManager;
import com.galteria.education.master.utils.ExampleUtil;
import com.galteria.education.master.utils.ExitApplication;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.SharedPreferencesHelper;
import com.galteria.education.master.utils.UpgradeUtil;
import com.galteria.education.master.utils.net.Callback;
import com.galteria.education.master.utils.net.model.ClassModel;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.FadeTabIndicator;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HomeActivity extends BaseActivity {
    private FadeTabIndicator fadeTabIndicator;
    private ViewPager viewPager;

    /**
     * Set from the isChangePass extra; true leads to the dialog telling the user the password
     * changed and to log in again.
     */
    private boolean isAutoLoad;
    /**
     * Message codes for mHandler; each selects one branch in handleMessage.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    private static final int MSG_SET_ALERTDIALOG = 1003;
    //模型
    private ClassModel model = new ClassModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ExitApplication.getInstance().addActivity(this);//添加到activity管理
        ActivityManager.getInstance().setCurrentActivity(this);//设置当前activity
        isAutoLoad = getIntent().getBooleanExtra("isChangePass", false);
        if (isAutoLoad) {
            // Sent through the handler rather than shown at once, so the dialog appears only after
            // onCreate has returned and the layout is in place.
            Message msg = Message.obtain();
            msg.what = MSG_SET_ALERTDIALOG;
            mHandler.sendMessage(msg);
        }
        fadeTabIndicator = (FadeTabIndicator) findViewById(R.id.fade_tab_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Array order fixes tab order and must line up with the four entries of the icon arrays in
        // FadeTabFragmentPagerAdapter, which are indexed by position.
        Fragment[] fragments = new Fragment[]{new SchoolFragment(BaseApplication.getInstance(), this, this),
                new ClassesFragment(BaseApplication.getInstance(), this, this),
                new MicroCourseFragment(BaseApplication.getInstance(), this, this),
                new MyMessageFragment(BaseApplication.getInstance(), this, this)};
        FadeTabIndicator.FadingTab fadingTab = new FadeTabFragmentPagerAdapter(this, getSupportFragmentManager(), fragments);
        // One adapter object serves both the pager, through this cast, and the indicator, through
        // the FadingTab interface it implements.
        viewPager.setAdapter((PagerAdapter) fadingTab);
        viewPager.setCurrentItem(0);
        fadeTabIndicator.setViewPager(viewPager);
        UpdateAgent();
        initData();
        // Reads the teacher id from the stored user information, so a stored teacher record must
        // exist when this screen opens.
        classesListFromServer(ShareData.getUserInformation().teacher.userId);

    }

    /**
     * 获取教师所带班级
     *
     * @param teacherId
     */
    private void classesListFromServer(int teacherId) {
        // Only the list form of onSuccess does any work; the single-item success and both error
        // paths leave the stored classes as they are.
        Callback<Classes> callback = new Callback<Classes>() {
            @Override
            public void onSuccess(Classes resp) {

            }

            @Override
            public void onSuccess(List<Classes> resp) {
                // Copies the response into a fresh ClassesInfo and saves it; resp must be
                // non-null, since addAll throws on null.
                ClassesInfo classesInfo = new ClassesInfo();
                classesInfo.classesList = new ArrayList<Classes>();
                classesInfo.classesList.clear();
                classesInfo.classesList.addAll(resp);
                ShareData.saveTeacherClasses(classesInfo);
            }

            @Override
            public void onServerError(int errorCode, String errorString) {
            }

            @Override
            public void onHttpError(String errorString) {
            }
        };

        model.getClaeesList(teacherId, callback);
    }


    /**
     * Two update checks run on each creation: the Umeng update agent, with debug logging on and a
     * Wi-Fi-only setting, then the app's own UpgradeUtil check.
     */
    private void UpdateAgent() {
        //开启调试功能，默认关闭
        UpdateConfig.setDebug(true);
        //默认样式
        UmengUpdateAgent.setDefault();
        //友盟自动检查更新,并弹窗那个提醒
        UmengUpdateAgent.update(this);
        //普通的检查更新
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UpgradeUtil.check(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back the base onKeyDown is never called, so exit() alone decides what happens; any
        // other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private class FadeTabFragmentPagerAdapter extends HomeFragmentPagerAdapter implements FadeTabIndicator.FadingTab {

        public FadeTabFragmentPagerAdapter(Context context, FragmentManager fm, Fragment[] fragments) {
            super(context, fm, fragments);
        }

        /**
         * Indexed by page position 0 to 3; a fifth fragment without a matching entry here would
         * make the icon getters throw ArrayIndexOutOfBoundsException.
         */
        private int[] noSelectIcon = new int[]{R.mipmap.ic_xuexiao_normal, R.mipmap.ic_banji_normal,
                R.mipmap.ic_weike_normal, R.mipmap.ic_my_normal};

        private int[] selectIcon = new int[]{R.mipmap.ic_xuexiao_selected, R.mipmap.ic_banji_selected,
                R.mipmap.ic_weike_selected, R.mipmap.ic_my_selected};

        @Override
        public int getTabNormalIconResId(int position) {
            return noSelectIcon[position];
        }

        @Override
        public int getTabSelectIconResId(int position) {
            return selectIcon[position];
        }

        @Override
        public int getTabNormalTextColorResId(int position) {
            // Every tab uses the same normal colour and the same selected colour, whatever its
            // position.
            return R.color.text_normal;
        }

        @Override
        public int getTabSelectTextColorResId(int position) {
            return R.color.theme_orange;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Any exception from push start-up or from building tags is caught and printed, so the
        // screen still opens without push registration.
        try {
            // 初始化推送服务
            JPushInterface.init(getApplicationContext());
            setTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 退出提示框
    DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            // Clears the login flag and the stored credentials in one commit before going to the
            // login screen; finish then closes this activity.
            SharedPreferencesHelper.get().edit().putBoolean("login_success", false).remove("userName").remove("password").remove("userAllMessage").remove("rememberme").commit();
            startActivity(LoginActivity.class);
            finish();
        }
    };

    /**
     * Runs on the main thread; the first tag request and every delayed retry from the callbacks
     * arrive here.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    JPushInterface.setTags(getApplicationContext(), (Set<String>) msg.obj, mTagsCallback);
                    break;
                case MSG_SET_ALERTDIALOG:
                    showAlertDialog("提示", "密码已经修改，请重新登陆", "确认", positiveClick);
                    break;
                default:

            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Code 0 is treated as success and 6002 as a timeout, and every result is shown as a
            // toast.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // Retries only while connected, 60,000 ms later, with the same alias;
                        // offline, no retry is scheduled.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
            }

            ExampleUtil.showToast(logs, getApplicationContext());
        }

    };

    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                // Same retry rule as for the alias, with the same tag set and no toast; every
                // other code is ignored.
                case 6002:
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    }
                    break;

                default:
            }
        }
    };

    private void setTag() {
        SysUser user = Session.getUser();
        // LinkedHashSet keeps insertion order and drops duplicates, so two children in the same
        // class add their classesId_ tag once.
        Set<String> tags = new LinkedHashSet<String>();
        // Example for a teacher with user id 7 in school 3 with classes 10 and 11: {schoolId_3,
        // teacherId_7, classesId_10, classesId_11}.
        String tag = "schoolId_" + user.getSchoolId();

        tags.add(tag);
        if (user.getUserTypeId() == Session.USER_TYPE_TEACHER) {// 教职工
            tag = "teacherId_" + user.getUserId();
            tags.add(tag);
            // The classes list is read without a null check, while the group list below is checked
            // before use.
            for (int i = 0; i < user.getClassesList().size(); i++) {
                tag = "classesId_" + user.getClassesList().get(i).getClassesId();
                tags.add(tag);
            }
            if (user.getGroupList() != null) {
                for (int i = 0; i < user.getGroupList().size(); i++) {
                    tag = "teacherGroudId_" + user.getGroupList().get(i).getGroupId();
                    tags.add(tag);
                }
            }
        }
        // Parents get a class tag and a student tag per child; a user of neither type gets only
        // the school tag.
        if (user.getUserTypeId() == Session.USER_TYPE_PATRIARCH) {// 家长
            for (int i = 0; i < user.getStudentList().size(); i++) {
                tag = "classesId_" + user.getStudentList().get(i).getClassesId();
                tags.add(tag);
                tag = "studentId_" + user.getStudentList().get(i).getStudentId();
                tags.add(tag);
            }
        }

        // Tags are applied through the handler, which calls JPushInterface.setTags with
        // mTagsCallback for the retry rule.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tags));
    }
}
