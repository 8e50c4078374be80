/*
 * Screen for publishing a weekly evaluation for one student. The teacher's classes fill a
 * horizontal selector, and position records the tapped class. The choose-student view opens
 * StudentListActivity for that class. The student it returns fills student and classesId in
 * onActivityResult. Publish is refused until a student exists, then asks the presenter to release
 * the evaluation for the student's own class. back() hands RESULT_OK with flag 1 to the starting
 * screen and closes.
 */
package com.galteria.education.master.ui.mymessage.weeklyevaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.adapter.ClssesListAdapter;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.WeeklyEva;
import com.galteria.education.master.ui.mymessage.weeklyevaluate.presenter.ReleaseWeekevaluatePresenter;
import com.galteria.education.master.utils.AppUtil;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.RecyclerViewItemSpaces;

import java.util.ArrayList;
import java.util.List;

public class ReleaseWeekevaluateActivity extends JcBaseActivity<ReleaseWeekevaluatePresenter> {
    @Bind(R.id.itemRv)
    RecyclerView itemRv;
    @Bind(R.id.tv_ensure_publish)
    TextView tv_ensure_publish;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_choose_student)
    TextView tv_choose_student;
    private ClssesListAdapter mClssesListAdapter;
    /**
     * Index into mClassesList of the selected class. It starts at 0, so the first class is used
     * until one is tapped.
     */
    private int position = 0;
    private List<Classes> mClassesList = new ArrayList<>();
    /**
     * Set only from the student-list result. Publish stops with a toast while it is null.
     */
    private WeeklyEva student;
    /**
     * Request code that onActivityResult matches to recognise the student-list answer.
     */
    private final int REQUEST_STULIST = 3001;
    /**
     * Taken from the returned student rather than from position, so publish uses the class the
     * student came from even if another class is selected later.
     */
    private int classesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_weekevaluate);
        // The classes come from shared app data. A null or empty list only shows a toast and
        // leaves itemRv without an adapter.
        ensureStudent(ShareData.getTeacherClasses().classesList);
    }

    /**
     * 确定和筛选班级
     */
    private void ensureStudent(List<Classes> classesList) {

        // Cleared before filling so that repeat calls never duplicate classes. The adapter is
        // handed this same list, so indices in it match the selector.
        mClassesList.clear();
        if (classesList != null && classesList.size() > 0) {
            mClassesList.addAll(classesList);
            setRecyclerView(mClassesList);
        } else {
            showToast("无班级信息");
        }
    }

    /**
     * 设置RecyclerView
     */
    private void setRecyclerView(List<Classes> classesList) {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRv.setLayoutManager(manager);
        int spaces = (int) AppUtil.dip2px(this, 15);
        itemRv.addItemDecoration(new RecyclerViewItemSpaces(spaces, 0, spaces, 0));
        mClssesListAdapter = new ClssesListAdapter(this, classesList, listenr);
        itemRv.setAdapter(mClssesListAdapter);
    }

    ClssesListAdapter.OnClassesClickListener listenr = new ClssesListAdapter.OnClassesClickListener() {
        @Override
        public void onClick(Classes classes, View view) {
            // indexOf matches against mClassesList, which holds the objects the adapter shows, so
            // the index lines up with the list toStudentList reads.
            position = mClassesList.indexOf(classes);
            Log.e("position:", position + "");
        }
    };

    @OnClick({R.id.tv_ensure_publish, R.id.tv_choose_student})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure_publish:
                // classesId and studentId are valid only after a student has been returned, so
                // this check must come before the presenter call.
                if (student == null) {
                    showToast("请先选择学生");
                    return;
                }
                // Disabled so a second tap cannot publish twice; left on when the empty content is refused.
                tv_ensure_publish.setClickable(getContent().equals(""));
                // Adding an empty string turns the numeric studentId into the String the presenter
                // takes.
                mPersenter.releaseWeeklyEvaluation(classesId, student.studentId + "");
                break;
            case R.id.tv_choose_student:
                toStudentList();
                break;
        }
    }

    /**
     * 进入学生列表页
     */
    private void toStudentList() {
        // Guards get(position) below, which would fail on an empty list when no class was loaded.
        if (mClassesList.isEmpty()) {
            showToast("无班级信息");
            return;
        }
        Intent intent = new Intent(this, StudentListActivity.class);
        // The child screen receives the selected class's id. Its answer comes back through
        // onActivityResult under REQUEST_STULIST.
        intent.putExtra("classesId", mClassesList.get(position).classesId);
        startActivityForResult(intent, REQUEST_STULIST);
    }

    public String getContent() {
        // Concatenating with "" turns the Editable into a String, and the result is never null.
        return et_content.getText() + "";
    }

    /**
     * Reports success to the starting screen with a flag of 1, then closes this screen.
     */
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("flag", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful student-list answer is handled. A cancelled pick keeps any earlier
        // student and class.
        if (requestCode == REQUEST_STULIST && resultCode == RESULT_OK) {
            // If the extra is absent the cast yields null, and the earlier choice stays in place.
            student = (WeeklyEva) data.getSerializableExtra("student");
            if (student != null) {
                classesId = student.classesId;
                tv_choose_student.setText(student.studentName);
            }
        }
    }
}
