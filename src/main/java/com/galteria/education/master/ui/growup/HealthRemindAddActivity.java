/*
 * Shows one health reminder read-only, or lets the user write a new one to a teacher. initData
 * picks the mode from the "remind" extra. With the extra, the fields are filled and locked and
 * both spinners are hidden. Without it, listeners are attached and the student spinner is filled
 * from the session user. Choosing a student triggers a teacher lookup for that student's class,
 * and the reply fills the teacher spinner. Submitting sends the chosen teacher, the student and
 * the text, and closes the screen on success. classId, studentId and getDataSuccess are shared
 * between the selection listener and the teacher callback.
 */
package com.galteria.education.master.ui.growup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Remind;
import com.galteria.education.master.model.Result;
import com.galteria.education.master.model.SpinnerItem;
import com.galteria.education.master.model.Student;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.Tools;
import com.galteria.education.master.utils.WebserviceTools;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HeaderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HealthRemindAddActivity extends BaseActivity {
    @Bind(R.id.headerView)
    protected HeaderView headerView;
    @Bind(R.id.remind_add_student_spin)
    protected Spinner studentSpin;
    @Bind(R.id.remind_add_teacher_spin)
    protected Spinner teacherSpin;
    @Bind(R.id.remind_add_content)
    protected EditText contentEt;
    @Bind(R.id.remind_time)
    protected TextView timeTv;
    /**
     * Taken from the selected student spinner item through getSelSpinnerVal. It is also the class
     * whose teachers were last requested.
     */
    private String classId;  //班级id
    /**
     * Set from the session student list at the index of the spinner selection.
     */
    private String studentId;  //学生id
    /**
     * Set true only after a non-empty teacher list has been loaded for classId. It lets a
     * re-selection within the same class skip the lookup.
     */
    private boolean getDataSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_add);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Each check guards the next one, since getIntent or getExtras can return null.
        if (intent!=null&&intent.getExtras()!=null&&intent.getExtras().containsKey("remind")) {  //查看详情进入
            Remind healthModel = (Remind) intent.getParcelableExtra("remind");
            headerView.setTitle("提醒详情");
            contentEt.setText(healthModel.getContent());
            timeTv.setText(healthModel.getCreTime());
            headerView.setSubmit(false);
            studentSpin.setVisibility(View.GONE);
            teacherSpin.setVisibility(View.GONE);
            setEditTextStatus(contentEt, false);
        } else {  //新增进入
            // Listeners go in before the student spinner gets its items, so they are already set
            // for its first selection.
            initListener();
            initSpinner();
        }
    }

    /**
     * 初始化下拉数据
     */
    private void initSpinner() {
        // Assumes a logged-in user in the session. The student list may still be null or empty,
        // which the check below handles.
        final SysUser user = Session.getUser();
        final List<Student> students = user.getStudentList();
        if (students != null && students.size() != 0) {
            ArrayList<SpinnerItem> items = new ArrayList<>();
            for (Student stu:students){
                // The item pairs the student's class id, as a string, with the student name. Two
                // students in the same class therefore carry the same class value.
                SpinnerItem item = new SpinnerItem(stu.getClassesId()+"",stu.getStudentName());
                items.add(item);
            }
            ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(BaseApplication.getInstance(), R.layout.spinner_item, R.id.spinner_text, items);
            studentSpin.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Seeded from the first item. getDataSuccess is still false here, so the first teacher
            // lookup is not skipped by the guard in getTeacherByStudentId.
            classId = getSelSpinnerVal(studentSpin);
            // Index 0 matches the initial spinner selection made just below.
            studentId = students.get(0).getStudentId()+"";
            studentSpin.setSelection(0, false);
        } else {
            // The student spinner keeps no adapter, so a later submit stops at the missing child
            // check.
            showCustomToast("获取学生信息出错，请重试");
        }
    }

    private void initListener() {
        headerView.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
        studentSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the session list directly. This works because the spinner
                // items were built from that list in the same order.
                SysUser user = Session.getUser();
                List<Student> students = user.getStudentList();
                studentId = students.get(position).getStudentId() + "";  //切换学生时切换相应id
                getTeacherByStudentId();  //获取班级老师数据
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                System.out.println("sdfsdf");
            }
        });
    }

    /**
     * 提交健康提醒数据
     */
    private void submitData() {
        // Checks run in order and stop at the first failure: a child must exist, then a teacher,
        // then non-blank trimmed text.
        if (studentSpin.getAdapter() == null || studentSpin.getAdapter().getCount() == 0) {
            showCustomToast("无小孩信息");
        } else if (teacherSpin.getAdapter() == null || teacherSpin.getAdapter().getCount() == 0) {
            showCustomToast("无老师信息");
        } else if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
            showCustomToast("请输入内容");
        } else {
            showLoadingDialog("正在添加...");
            // Arguments in order are the user name, the selected teacher's value (that teacher's
            // user id string), the user id, studentId, "-1" and the trimmed content.
            requestWebService("IHealthRemindService", "addHealthRemindLog", new Object[]{
                    Session.getUser().getUserName(),getSelSpinnerVal(teacherSpin),
                    Session.getUser().getUserId() + "", studentId ,"-1",contentEt.getText().toString().trim()}, onSubmitListener);
        }
    }

    /**
     * State -1 or 0 means the network failed, and 1 means a reply arrived. Any other state only
     * dismisses the dialog.
     */
    private BaseWebservice.OnCallbackListener onSubmitListener = new BaseWebservice.OnCallbackListener() {
        @Override
        public void onCallback(Object result, int state) {
            dismissLoadingDialog();
            switch (state) {
                case -1:
                case 0:
                    showCustomToast("网络连接失败");
                    break;
                case 1:
                    try {
                        // A null result or the literal text "null" shows nothing, and the screen
                        // stays open.
                        if (result != null && !result.equals("null")) {
                            JSONObject jo = new JSONObject(result.toString());
                            if (jo.getBoolean("isSuccess")) {
                                showCustomToast("发送成功");
                                contentEt.setText("");
                                // The screen is closed only when the reply's isSuccess is true.
                                finish();  //关闭当前活动
                            } else {
                                showCustomToast("发布失败，请重试");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 根据所选学生的班级获取老师
     */
    private void getTeacherByStudentId() {
        // Skips a reload when teachers for this class are already shown. Example: student A in
        // class "5" loads teachers, so getDataSuccess is true and classId is "5". Selecting
        // student B, also in class "5", then returns here and keeps the list, while studentId has
        // already been switched to B.
        if(getDataSuccess&&!TextUtils.isEmpty(classId)&&classId.equals(getSelSpinnerVal(studentSpin))) return;
        if(TextUtils.isEmpty(studentId)) return;
        showLoadingDialog("正在查找...");
        // Updated before the request so the next selection compares against the class now being
        // fetched.
        classId = getSelSpinnerVal(studentSpin);
        // The class id is sent as an Integer. This parse throws if the spinner value is not
        // numeric.
        requestWebService("UserServiceImpl", "findTeacherByClassesId", new Object[]{Integer.valueOf(classId)}, onFindTeacherListener);
    }

    private BaseWebservice.OnCallbackListener onFindTeacherListener = new BaseWebservice.OnCallbackListener() {
        @Override
        public void onCallback(Object result, int state) {
            // Reset first, so a failed, empty or unparsable reply leaves the flag false and the
            // teacher spinner empty.
            getDataSuccess = false;
            teacherSpin.setAdapter(null);
            dismissLoadingDialog();
            switch (state) {
                case -1:
                case 0:
                    showCustomToast("网络连接失败");
                    break;
                case 1:
                    try {
                        if (result != null && !result.equals("null")) {
                            JSONObject jo = new JSONObject(result.toString());
                            Type typeOfDest = new TypeToken<List<SysUser>>() {
                            }.getType();
                            // The reply is parsed into a Result holding a list of SysUser, using
                            // the type token built just above.
                            Result<SysUser> studentResult = WebserviceTools.getBeanList(jo, typeOfDest, false);
                            if (studentResult.isSuccess()) {
                                ArrayList<SysUser> teacherList = studentResult.getData();
                                // An empty list only shows a toast and leaves the teacher spinner
                                // empty.
                                if (teacherList == null || teacherList.size() == 0) {
                                    showCustomToast("无相关教师信息");
                                    return;
                                }
                                // Set only here, after a non-empty list, so an error or an empty
                                // reply makes the next selection try again.
                                getDataSuccess = true;
                                initStudentSpinner(teacherList);
                            } else {
                                // The server's message is shown when present, otherwise a generic
                                // error.
                                if (Tools.isEmpty(studentResult.getMessage())) {
                                    showCustomToast("加载教师信息出错，请稍后再试");
                                } else {
                                    showCustomToast(studentResult.getMessage());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * 教师下拉框初始化
     */
    private void initStudentSpinner(ArrayList<SysUser> teacherList) {
        // An empty or null list leaves the teacher spinner without an adapter, and submit then
        // reports no teacher.
        if (teacherList != null && teacherList.size() != 0) {
            ArrayList<SpinnerItem> items = new ArrayList<>();
            for (SysUser user : teacherList) {
                // The value is the teacher's user id, which submitData sends as the recipient.
                SpinnerItem item = new SpinnerItem(user.getUserId() + "", user.getRealname());
                items.add(item);
            }
            ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(BaseApplication.getInstance(), R.layout.spinner_item, R.id.spinner_text, items);
            teacherSpin.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            teacherSpin.setSelection(0, false);
        }
    }

    /**
     * Both flags are set because turning focus off also blocks touch focus, while turning it on by
     * setFocusable alone would not restore touch focus.
     */
    private void setEditTextStatus(EditText editText, boolean editing) {
        editText.setFocusable(editing);
        editText.setFocusableInTouchMode(editing);
    }
}
