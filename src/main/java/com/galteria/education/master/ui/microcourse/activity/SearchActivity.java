/*
 * Lets the user pick one search filter and returns it to the caller as an activity result.
 * actionClick stores a filter kind in type. It then either finishes at once (hot), asks the
 * presenter for options, or builds a local list and opens an options popup through setPopupWindow.
 * A pick in that popup, or a date from the picker that shwoTimePop opens, sets position or
 * releaseTime and calls back. back packs extras for that kind into an Intent, sets RESULT_OK and
 * finishes. The launch extra type, kept in common, picks where option lists come from.
 */
package com.galteria.education.master.ui.microcourse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.microcourse.presenter.SearchPresenter;
import com.galteria.education.master.utils.DateUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.pickerview.OptionsPopupWindow;
import com.pickerview.TimePopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivity extends JcBaseActivity<SearchPresenter> {

    @Bind(R.id.tv_hot)
    TextView tv_hot;
    @Bind(R.id.tv_publish_teacher)
    TextView publish_teacher;
    @Bind(R.id.tv_course_sort)
    TextView course_sort;
    @Bind(R.id.tv_publish_time)
    TextView publish_time;

    /**
     * Course categories passed in the launch intent; onCreate reads them only when common is 1.
     */
    private List<String> courseName;

    /**
     * Index from the first wheel of the last popup pick; back uses it to index the list that
     * matches type.
     */
    private int position;

    private OptionsPopupWindow mPopupWindow;
    /**
     * One list is reused for every popup, and back's default case reads from it, so it must still
     * hold the list that was shown.
     */
    private ArrayList<String> optionsItems = new ArrayList<>();

    /**
     * Set by actionClick before any popup opens; back switches on it, so a pick always reports the
     * kind that was last tapped.
     */
    private String type = "";

    /**
     * 日期控件
     */
    private TimePopupWindow timePop;
    /**
     * 发布时间
     */
    private String releaseTime;

    /**
     * 0 means teacher and category lists come from the presenter. Only 1 makes onCreate read
     * courseName, but back and actionClick treat every non-zero value the same as 1.
     */
    private int common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        common = getIntent().getIntExtra("type", 0);
        if (common == 1) {
            courseName = getIntent().getStringArrayListExtra("courseName");
            // With an empty category list the sort view is made clickable; tapping it then reaches
            // the toast branch of actionClick.
            if (courseName.size() <= 0) {
                course_sort.setClickable(true);
            }
        }
    }

    /**
     * 弹出搜索选项
     */
    public void setPopupWindow(TextView view, List<String> list) {


        // A new popup is built on every call, but optionsItems is cleared and refilled, so the
        // picker and back both see the list passed in this time.
        mPopupWindow = new OptionsPopupWindow(this);

        optionsItems.clear();
        optionsItems.addAll(list);

        mPopupWindow.setPicker(optionsItems);
        mPopupWindow.setSelectOptions(0);

        mPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Only the first wheel's index is kept. For example, picking the third entry sets
                // position to 2, and back then reads element 2 of the list that matches type.
                position = options1;
                back(type);
            }
        });
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0,
                0);
    }

    /**
     * Each case puts type plus one value. For teacher and catagory, a common of 0 takes the value
     * at position from the presenter's list; otherwise it comes from the logged-in teacher or from
     * courseName. For example, common 1 with position 1 sends courseName.get(1).
     */
    private void back(String type) {
        Log.e("type:", type);
        Intent i = new Intent();
        switch (type) {
            case "teacher":
                i.putExtra("type", "teacher");
                if (common == 0) {
                    i.putExtra("teacherId",mPersenter.mTeacherList.get(position).userId);
                }else {
                    // In non-zero mode the popup offered only the logged-in teacher, so position
                    // is not needed here.
                    i.putExtra("teacherId", ShareData.getUserInformation().teacher.userId);
                }
                break;
            case "catagory":
                i.putExtra("type", "catagory");
                if (common == 0) {
                    i.putExtra("catagory", mPersenter.mStringList.get(position));
                }else {
                    i.putExtra("catagory",courseName.get(position));
                }
                break;
            case "hot":
                i.putExtra("type", "hot");
                i.putExtra("hot", 1);
                break;
            // Every kind not matched above, including releaseTime, lands here.
            default:
                i.putExtra("type", "releastTime");
                // releaseTime is set only by the date picker, and once set it wins over the list
                // option on any later return.
                i.putExtra("releaseTime", releaseTime != null ? releaseTime : optionsItems.get(position));
                break;
        }
        // setResult comes before finish so the caller receives RESULT_OK with these extras.
        setResult(RESULT_OK, i);
        finish();
    }

    @OnClick({R.id.tv_hot, R.id.tv_publish_teacher, R.id.tv_course_sort, R.id.tv_publish_time, R.id.iv_search})
    public void actionClick(View v) {
        switch (v.getId()) {
            // Hot needs no options, so it returns at once with the same extras back would build
            // for it.
            case R.id.tv_hot:
                type = "hot";
                Intent i = new Intent();
                i.putExtra("type", type);
                i.putExtra("hot", 1);
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.tv_publish_teacher:
                type = "teacher";
                // Highlights the tapped filter before its options are shown.
                setBackground(publish_teacher);
                if (common == 0) {
                    mPersenter.getTeacherList(publish_teacher);
                }else {
                    // In non-zero mode the only teacher offered is the logged-in one, matching
                    // back's use of that teacher's userId.
                    List<String> teacher = new ArrayList<String>();
                    teacher.add(ShareData.getUserInformation().teacher.realname);
                    setPopupWindow(publish_teacher, teacher);
                }

                break;
            case R.id.tv_course_sort:
                type = "catagory";
                setBackground(course_sort);
                if (common == 0) {
                    mPersenter.getCourseList(course_sort);
                }else {
                    // Guards against a missing or empty category list from the launch intent.
                    if (courseName != null && courseName.size()>0){
                        setPopupWindow(course_sort, courseName);
                    }else {
                        showToast("未获取课程分类");
                    }
                }

                break;
            case R.id.tv_publish_time:
                type = "releaseTime";
                // For this kind the presenter is asked in both modes and receives common itself,
                // instead of the activity branching on it.
                mPersenter.getPublishTime(publish_time, common);
                setBackground(publish_time);
                break;
            case R.id.iv_search:
                // Hands off to SearchCourseActivity, passing common under the key common, and
                // finishes without setting a result.
                Intent intent = new Intent(this,SearchCourseActivity.class);
                intent.putExtra("common",common);
                startActivity(intent);
                finish();
                break;
        }

    }

    /**
     * Resets the three filter views to the bordered drawable before marking the given one, so only
     * that one shows highlighted; tv_hot is never changed.
     */
    private void setBackground(TextView textView) {
        publish_teacher.setBackgroundResource(R.drawable.textview_border);
        course_sort.setBackgroundResource(R.drawable.textview_border);
        publish_time.setBackgroundResource(R.drawable.textview_border);
        textView.setBackgroundResource(R.mipmap.btn_orangg_9);
    }


    /**
     * Opens a year-month-day picker anchored at publish_time. A non-null date is formatted by
     * DateUtil into releaseTime and returned through back with whatever type is current; a null
     * date does nothing.
     */
    public void shwoTimePop() {
        timePop = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
        timePop.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date != null) {
                    releaseTime = DateUtil.date2String(date);
                    Log.e("releaseTime", releaseTime);
                    back(type);
                }

            }
        });
        timePop.showAtLocation(publish_time, Gravity.BOTTOM, 0,
                0);

    }

}
