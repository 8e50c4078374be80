package com.galteria.education.master.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galteria.education.master.BaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.model.SysUser;
import com.galteria.education.master.model.TeacherNews;
import com.galteria.education.master.utils.Session;
import com.galteria.education.master.utils.webservice.BaseWebservice;
import com.galteria.education.master.widget.HeaderView;

import org.json.JSONObject;

/**
 * 写通知. Without "news" it is an empty form that sends a new notice of the given "type" (2, teacher
 * notice, when absent). With "news" (a TeacherNews row) the notice is shown; "modify" true keeps the
 * form editable so it can be sent on as a new notice, false shows it read-only. A push notification
 * opens it with no "news" (its "content" extra is not read).
 */
public class SchoolNewsWriteActivity extends BaseActivity {
    HeaderView headview;
    EditText et_title;
    EditText et_content;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_news_write);
        headview = (HeaderView) findViewById(R.id.headerview);
        et_title = (EditText) findViewById(R.id.et_teacher_news_write_title);
        et_content = (EditText) findViewById(R.id.et_teacher_news_write_content);
        // Sending goes without pictures, so the picture button of the shared layout is hidden.
        findViewById(R.id.iv_teacher_news_write_add_photo).setVisibility(View.GONE);
        headview.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeNews();
            }
        });
        initData();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 2);
        TeacherNews news = (TeacherNews) intent.getSerializableExtra("news");
        if (news != null) {
            headview.setTitle("教师通知");
            et_title.setText(news.getNewsTitle());
            et_content.setText(news.getContent());
            if (!intent.getBooleanExtra("modify", false)) {
                setEditTextStatus(et_title, false);
                setEditTextStatus(et_content, false);
                headview.findViewById(R.id.newsfeedpublish_send).setVisibility(View.GONE);
            }
        }
    }

    private void writeNews() {
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showCustomToast("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showCustomToast("内容不能为空");
            return;
        }
        SysUser user = Session.getUser();
        showLoadingDialog("正在添加...");
        // Same argument list as TeacherNewsWriteActivity: user name, type, user id, title image,
        // title, content, class 1, school 1, then two empty strings.
        requestWebService("NoticeServiceImpl", "addJOBNoticeLog", new Object[]{
                user.getUserName(),
                type,
                user.getUserId(),
                "",
                title,
                content,
                1,
                1,
                "",
                ""
        }, onWriteNewsListener);
    }

    private BaseWebservice.OnCallbackListener onWriteNewsListener = new BaseWebservice.OnCallbackListener() {
        @Override
        public void onCallback(Object result, int state) {
            dismissLoadingDialog();
            switch (state) {
                case 1:
                    try {
                        if (result == null || result.equals("null")) {
                            showCustomToast("发布出错，请重试");
                            return;
                        }
                        JSONObject jo = new JSONObject(result.toString());
                        if (jo.getBoolean("isSuccess")) {
                            showCustomToast("发布成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showCustomToast("发布出错，请重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showCustomToast("发布出错，请重试");
                    }
                    break;
                case 0:
                case -1:
                    showCustomToast("网络连接失败");
                    break;
                default:
                    break;
            }
        }
    };

    private void setEditTextStatus(EditText editText, boolean editing) {
        editText.setFocusable(editing);
        editText.setFocusableInTouchMode(editing);
    }
}
