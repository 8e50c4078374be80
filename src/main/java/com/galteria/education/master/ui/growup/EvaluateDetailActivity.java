/*
 * Shows one teacher evaluation passed in the launching intent and lets permitted users edit its
 * text and save it through a web service. onCreate inflates the layout and binds the views, then
 * initData fills the fields, decides whether the header's add (edit) button shows, and locks the
 * text field. Tapping add unlocks the field and shows submit. submit validates the text and calls
 * the service, and onModifyEvaluateListener relocks the field on success. contentString holds the
 * last saved text, so unchanged text is refused.
 */
package com.galteria.education.master.ui.growup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.Evaluate;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HeaderView;

import org.json.JSONObject;

/**
 * 教师评价查看
 */
public class EvaluateDetailActivity extends BaseActivity {

    @Bind(R.id.headerView)
    protected HeaderView headerView;
    @Bind(R.id.evalute_add_content)
    protected EditText contentEt;

    @Bind(R.id.evaluate_class_name)
    protected TextView className;

    @Bind(R.id.evaluate_student_name)
    protected TextView studentName;

    @Bind(R.id.tv_school_news_details_time)
    protected TextView time;
    private String evaluateId;
    private String contentString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalute_detail);
        // Binding must follow setContentView so the ids resolve, and initData reads the bound
        // fields.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        initListener();
        // The caller must supply the evaluation under the key "evaluate"; the lines below read it
        // without a null check.
        Evaluate evaluate=getIntent().getParcelableExtra("evaluate");
        contentEt.setText(evaluate.getContent());
        className.setText(evaluate.getClassesName());
        studentName.setText(evaluate.getStudentName());
        time.setText(evaluate.getCreateTime());
        // The edit button appears only when the logged-in user's id matches the evaluation's
        // sender id.
        if (Session.getUser().getUserId()==evaluate.getSendId())
        {
            headerView.setShowAdd(true);
        }
        evaluateId=evaluate.getNewsId();
        contentString=evaluate.getContent();
        // The text starts read-only; with both focus flags off it can be seen but not typed into.
        setEditTextStatus(contentEt,false);


        //没有修改权限时不能编辑

        if(!checkMunuOperate("WEEK_EVALUATE", "UPDATE")){
            headerView.setShowAdd(false);
        }

    }

    private void initListener() {
        headerView.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerView.setShowAdd(false);
                headerView.setSubmit(true);
                setEditTextStatus(contentEt,true);
            }
        });
        headerView.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Text is trimmed first, so input of only spaces counts as empty and is refused.
        if (TextUtils.isEmpty(contentEt.getText().toString().trim()))
        {
            showCustomToast("评价内容不能为空");
        }
        else if (contentEt.getText().toString().trim().equals(contentString))
        {
            showCustomToast("请修改评价内容");
        }
        else
        {

            showLoadingDialog("正在修改");
            // The arguments are user name, evaluation id, user id as a string, and the trimmed
            // text; the reply goes to onModifyEvaluateListener.
            requestWebService("WeekEvaluateServiceImpl","modifyEvaluateByNewIdAndUserIdLog",
                    new Object[]{Session.getUser().getUserName(), evaluateId,Session.getUser().getUserId()+"",
                            contentEt.getText().toString().trim()},onModifyEvaluateListener);
        }
    }
    private void setEditTextStatus(EditText editText,boolean value)
    {
        editText.setFocusable(value);
        editText.setFocusableInTouchMode(value);
    }
    /*
    *修改评价监听事件
    * */
    private BaseWebservice.OnCallbackListener onModifyEvaluateListener = new BaseWebservice.OnCallbackListener() {
        @Override
        public void onCallback(Object jsonObject, int requestCode) {
            // A requestCode of 1 means a reply arrived; -1 and 0 both report a network failure;
            // any other code only closes the dialog.
            dismissLoadingDialog();
            switch (requestCode) {
                case 1: {

                    try {
                        // A null reply or the text "null" is ignored with no message, and the
                        // field stays editable.
                        if (jsonObject != null && !jsonObject.equals("null")) {
                            JSONObject jo = new JSONObject(jsonObject.toString());
                            boolean st = jo.getBoolean("isSuccess");
                            if (st) {
                                // The saved text becomes the new baseline, so submitting it again
                                // is refused.
                                contentString=contentEt.getText().toString().trim();
                                showCustomToast("修改成功");
                                headerView.setShowAdd(true);
                                headerView.setSubmit(false);
                                setEditTextStatus(contentEt,false);
                            } else {
                                showCustomToast("修改失败，请重试");
                            }
                        }

                    } catch (Exception e) {
                        // If the reply cannot be parsed or lacks isSuccess, no message is shown
                        // and the screen stays in edit mode.
                        e.printStackTrace();
                        dismissLoadingDialog();
                        return;
                    }
                    break;
                }
                case -1: {
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                }
                case 0: {
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                }
                default: {
                    dismissLoadingDialog();
                }
            }
        }
    };
}
