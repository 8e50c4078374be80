/*
 * Displays one item passed in as an Evaluate extra. Its title and content sit in EditTexts that
 * start read-only, and the header's add button switches them to editable. Submitting checks the
 * trimmed text against the values held since opening, then sends a modify call through
 * requestWebService. onModifyEvaluateListener parses the reply and, on success, stores the new
 * texts and closes the screen. evaluateId, titleString and contentString keep the item id and the
 * texts that later edits are compared with.
 */
package com.galteria.education.master.ui.classes.classesnotice;

import android.content.Intent;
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

public class ClassesNewsDetailsActivity extends BaseActivity {
    @Bind(R.id.headerview)
    protected HeaderView headerView;
    @Bind(R.id.tv_school_news_details_title)
    protected EditText title;
    @Bind(R.id.tv_school_news_details_content)
    protected EditText contentEt;
    @Bind(R.id.tv_school_news_details_time)
    protected TextView time;
    private String evaluateId , contentString , titleString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_news_details);
        // Fields must be bound before initData runs, because initData writes into title,
        // contentEt, time and headerView.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        setListener();
        Intent intent = getIntent();
        Evaluate evaluate = intent.getParcelableExtra("evaluate");
        title.setText(evaluate.getTitle());
        contentEt.setText(evaluate.getContent());
        time.setText(evaluate.getCreateTime());
        evaluateId = evaluate.getNewsId();
        contentString = evaluate.getContent();
        titleString = evaluate.getTitle();
        // The sender check can show the add button, but the modify extra is applied afterwards and
        // decides the final state; it defaults to hidden.
        if (Session.getUser().getUserId() == evaluate.getSendId()){
            headerView.setShowAdd(true);
        }

        setEditTextStatus(title,false);
        setEditTextStatus(contentEt,false);
        headerView.setShowAdd(intent.getBooleanExtra("modify", false));
    }

    private void setListener() {
        headerView.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode replaces the add button with submit and makes both fields
                // focusable again.
                headerView.setShowAdd(false);
                headerView.setSubmit(true);
                setEditTextStatus(title,true);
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
        if(TextUtils.isEmpty(title.getText().toString().trim()))
        {
            showCustomToast("作业标题不能为空");
        }
        else if(TextUtils.isEmpty(contentEt.getText().toString().trim()))
        {
            showCustomToast("作业内容不能为空");
        }
        else if(title.getText().toString().trim().equals(titleString) && contentEt.getText().toString().trim().equals(contentString))
        {
            showCustomToast("请修改标题或内容");
        }
        else{
            showLoadingDialog("正在修改");
            // The arguments go in this order: user name, item id, user id as a string, trimmed
            // title, trimmed content.
            requestWebService("HomeWorkServiceImpl", "modifyHomeWorkByNewIdAndUserIdLog", new Object[]{
                    Session.getUser().getUserName() ,
                    evaluateId ,
                    Session.getUser().getUserId()+"",
                    title.getText().toString().trim(),
                    contentEt.getText().toString().trim()
            }, onModifyEvaluateListener);
        }

    }

    private BaseWebservice.OnCallbackListener onModifyEvaluateListener = new BaseWebservice.OnCallbackListener() {
        @Override
        public void onCallback(Object result, int status) {
            // The loading dialog is dismissed first, so it closes whatever the status is; the
            // later dismiss calls repeat this.
            dismissLoadingDialog();
            switch (status) {
                case 1:
                    try {
                        // A null result, or the literal text null, is skipped without any toast.
                        if (result != null && !result.equals("null")) {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // getBoolean throws when isSuccess is missing. The exception lands in
                            // the catch, which only logs it.
                            if(jsonObject.getBoolean("isSuccess")) {
                                // The trimmed texts become the new baseline, so submitting the
                                // same text again is refused by submit.
                                contentString = contentEt.getText().toString().trim();
                                titleString = title.getText().toString().trim();
                                showCustomToast("修改成功");
                                headerView.setShowAdd(true);
                                headerView.setSubmit(false);
                                setEditTextStatus(contentEt,false);
                                finish();
                            }else{
                                showCustomToast("修改失败，请重试");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                    break;
                // Statuses -1 and 0 both show a network-failure toast. Any status other than 1, -1
                // or 0 only closes the dialog.
                case -1:
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                case 0:
                    dismissLoadingDialog();
                    showCustomToast("网络连接失败");
                    break;
                default:
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    private void setEditTextStatus(EditText editText , boolean editing){
        // Turning off both focus flags stops touch and key input from reaching the field, which is
        // how the read-only state is made.
        editText.setFocusable(editing);
        editText.setFocusableInTouchMode(editing);
    }
}
