/*
 * Lets a user pick a class and one of its students, type text and send a weekly evaluation through
 * a web service. onCreate binds the views, then initSpinner fills the class spinner from the
 * session user's classes and requests that class's students, and picking another class requests
 * again. onFindEvaluateListener fills or clears the student spinner and sets getDataSuccess, and
 * onSubmitListener closes the screen with RESULT_OK when the reply reports success. submitData
 * sends only when both spinners have items and the text is not blank.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.BaseApplication;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Classes;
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

/**
 * .每周评价 add
 */
public class EvaluateAddActivity extends BaseActivity {

    @Bind(R.id.headerView)
    protected HeaderView headerView;
    @Bind(R.id.evalute_add_class_spin)
    protected Spinner classSpin;
    @Bind(R.id.evalute_add_student_spin)
    protected Spinner studentSpin;
    @Bind(R.id.evalute_add_content)
    protected EditText contentEt;

    /**
     * Class id used for the most recent student request, compared with the current selection to
     * skip repeat requests.
     */
    private String classId;
    //查询学生列表是否成功
    private boolean getDataSuccess = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalute_add);
        // Binding must come before initData, because initSpinner and initListener use the bound
        // views.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        initSpinner();
        initListener();
    }

    private void initSpinner() {
        SysUser user = Session.getUser();
        List<Classes> classes= user.getClassesList();
        // With no classes the method returns before any adapter is set, so a later submit stops at
        // its class check.
        if(classes == null || classes.size() == 0){
            showCustomToast("获取班级信息出错，请重试");
            return;
        }
        ArrayList<SpinnerItem> items = new ArrayList<>();
        for(Classes cla: classes){
            SpinnerItem item = new SpinnerItem(cla.getClassesId(),cla.getClassesName());
            items.add(item);
        }

        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<>(BaseApplication.getInstance(),R.layout.spinner_item, R.id.spinner_text, items);
        classSpin.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Passing false selects the first class without animation; the listener is attached
        // afterwards, and the students of this first class are requested by the direct call below.
        classSpin.setSelection(0, false);
        classId = getSelSpinnerVal(classSpin);
        getStudentByClassId();

        classSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Class changes go through the guard in getStudentByClassId, so reselecting a
                // class whose students already loaded sends no new request.
                getStudentByClassId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                System.out.println("sdfsdf");
            }
        });
    }

    private void initListener(){
        headerView.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });
    }

    /**
     * Requests the selected class's students unless the last request succeeded for the same class
     * id. Example: if class A loaded and A is selected again, nothing is sent, but after a failed
     * load of A, getDataSuccess is false and the request is sent again.
     */
    private void getStudentByClassId(){
        //已成功加载同一班级的学生信息时不再重复加载
        if(!(getDataSuccess && !TextUtils.isEmpty(classId) && classId.equals(getSelSpinnerVal(classSpin)))) {
            classId = getSelSpinnerVal(classSpin);
            // An empty id sends nothing and leaves the student spinner as it is.
            if(!TextUtils.isEmpty(classId)) {
                showLoadingDialog("正在查找...");
                requestWebService("WeekEvaluateServiceImpl", "findStudentListByClassesId", new Object[]{classId}, onFindEvaluateListener);
            }
        }
    }

    private void cleanStudent(){
        // An empty adapter brings the student count to zero, which submitData treats as having no
        // student.
        studentSpin.setAdapter(new ArrayAdapter<>(BaseApplication.getInstance(), R.layout.spinner_item, R.id.spinner_text, new ArrayList<Integer>()));
    }

    private void initStudentSpinner(ArrayList<Student> students){
        // Null or empty input leaves the current adapter in place; the callback clears it with
        // cleanStudent instead.
        if(students != null && students.size() != 0) {
            ArrayList<SpinnerItem> items = new ArrayList<>();
            for (Student student : students) {
                // The student id is turned into a String for SpinnerItem, as the class id is in
                // initSpinner.
                SpinnerItem item = new SpinnerItem(student.getStudentId() + "", student.getStudentName());
                items.add(item);
            }
            ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(BaseApplication.getInstance(), R.layout.spinner_item, R.id.spinner_text,items);
            studentSpin.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            studentSpin.setSelection(0, false);
        }
    }
    private BaseWebservice.OnCallbackListener onFindEvaluateListener = new BaseWebservice.OnCallbackListener() {
        @Override
        public void onCallback(Object result, int state) {
            // Reset first so that every path below except a non-empty successful list leaves it
            // false, and the next getStudentByClassId call requests again.
            getDataSuccess = false;
            dismissLoadingDialog();
            switch (state){
                // State 1 is treated as a reply to parse; a state other than 1, 0 or -1 matches no
                // case and leaves the spinner untouched.
                case 1:
                    try{
                        // A null result or the text "null" counts as no students and clears the
                        // spinner without a message.
                        if(result == null || result.equals("null")){
                            cleanStudent();
                            return;
                        }
                        JSONObject jo = new JSONObject(result.toString());
                        // TypeToken keeps the List<Student> element type so that
                        // WebserviceTools.getBeanList can map the JSON list.
                        Type typeOfDest = new TypeToken< List<Student> > () {}.getType();
                        Result<Student> studentResult = WebserviceTools.getBeanList(jo, typeOfDest,false);
                        if(studentResult.isSuccess()){
                            ArrayList<Student> studentList  = studentResult.getData();
                            if(studentList == null || studentList.size() == 0){
                                cleanStudent();
                                showCustomToast("无该班级学生信息");
                                return;
                            }
                            // Only a non-empty successful list marks the load as done for this
                            // classId.
                            getDataSuccess = true;
                            initStudentSpinner(studentList);
                        }else{
                            cleanStudent();
                            // Falls back to a fixed message when the service gives none.
                            if(Tools.isEmpty(studentResult.getMessage())) {
                                showCustomToast("加载学生信息出错，请稍后再试");
                            }else{
                                showCustomToast(studentResult.getMessage());
                            }
                        }

                    }catch (Exception e){
                        // A parse error also clears the students, so submitting stays blocked
                        // until a later load succeeds.
                        cleanStudent();
                        e.printStackTrace();
                    }
                    break;

                // States 0 and -1 both show a connection failure and clear the student list.
                case 0:
                    cleanStudent();
                    showCustomToast("网络连接失败");
                    break;
                case -1:
                    cleanStudent();
                    showCustomToast("网络连接失败");
                    break;
            }
        }
    };

    private void submitData(){
        // Each check stops with a toast, so the service is called only when both spinners have
        // items and the trimmed text is non-empty.
        if(classSpin.getAdapter() == null || classSpin.getAdapter().getCount() == 0){
            showCustomToast("无班级信息");
            return;
        }
        if(studentSpin.getAdapter() == null || studentSpin.getAdapter().getCount() == 0){
            showCustomToast("无学生信息");
            return;
        }

        if(TextUtils.isEmpty(contentEt.getText().toString().trim())){
            showCustomToast("请输入评价内容");
            return;
        }
        // Arguments go in this order: user name, "2", user id as text, selected class value,
        // selected student value, trimmed content.
        requestWebService("WeekEvaluateServiceImpl","sendEvaluateToStudentLog",new Object[]{Session.getUser().getUserName(),"2",Session.getUser().getUserId()+"",getSelSpinnerVal(classSpin),getSelSpinnerVal(studentSpin),contentEt.getText().toString().trim()},onSubmitListener);
    }

    private BaseWebservice.OnCallbackListener onSubmitListener = new BaseWebservice.OnCallbackListener() {
        @Override
        public void onCallback(Object result, int state) {
            dismissLoadingDialog();
            switch (state){
                case 1:
                    try{
                        // A null or "null" reply returns with no message, and the screen stays
                        // open.
                        if(result == null || result.equals("null")){
                            return;
                        }
                        JSONObject jo = new JSONObject(result.toString());
                        // getBoolean throws if "isSuccess" is absent; the catch below takes it,
                        // leaving the screen open with no message.
                        boolean isSuccess = jo.getBoolean("isSuccess");
                        if(isSuccess){
                            showCustomToast("评价成功");
                            contentEt.setText("");
                            Intent intent = new Intent();
                            // Sets a result before finish, so a caller that started this screen
                            // for a result gets RESULT_OK with the extra "true".
                            intent.putExtra("true",true);
                            setResult(RESULT_OK,intent);
                            finish();
                        }else{
                            showCustomToast("评价失败，请重试");
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case 0:
                    showCustomToast("网络连接失败");
                    break;
                case -1:
                    showCustomToast("网络连接失败");
                    break;
            }
        }
    };
}
