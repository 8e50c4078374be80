/*
 * Edits a class notice's title and content. onCreate asks the presenter for the notice named by
 * the noticeId extra, and initNotice, called with the loaded notice, fills the fields and keeps
 * that bean. submit builds a NoticeEditorBean from the edited text plus the kept bean's classes
 * and groups and calls updateNotice; backRefresh then returns a class index to the caller and
 * closes the screen.
 */
package com.galteria.education.master.ui.classes.classesnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.bean.Classes;
import com.galteria.education.master.bean.NoticeEditorBean;
import com.galteria.education.master.bean.SchoolNewsDetailBean;
import com.galteria.education.master.ui.classes.classesnotice.presenter.ClassesNoticeEditPresenter;
import com.galteria.education.master.utils.record.ShareData;
import com.galteria.education.master.widget.HeaderView;

import java.util.Arrays;
import java.util.List;

/**
 * 修改班级通知：title and content of the notice named by "noticeId". Its classes, groups and
 * attachments are sent back unchanged.
 */
public class ClassesNoticeEditActivity extends JcBaseActivity<ClassesNoticeEditPresenter> {
    private TextView tv_classes;
    private EditText et_title;
    private EditText et_content;
    private String noticeId;
    /**
     * Null until initNotice runs; submit refuses to send while it is null.
     */
    private SchoolNewsDetailBean ogbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_notice_edit);
        HeaderView headerView = (HeaderView) findViewById(R.id.headerview);
        headerView.setTitle("修改通知");
        headerView.setSubmit(true);
        headerView.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        tv_classes = (TextView) findViewById(R.id.tv_classes);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        noticeId = getIntent().getStringExtra("noticeId");
        mPersenter.getNewsDetailsById(noticeId);
    }

    public void initNotice(SchoolNewsDetailBean bean) {
        ogbean = bean;
        tv_classes.setText(bean.receiveClassesName);
        et_title.setText(bean.newsTitle);
        et_content.setText(bean.content);
    }

    private void submit() {
        if (ogbean == null) {
            showToast("通知信息未加载");
            return;
        }
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        // Only an exactly empty title is refused, so a title of spaces passes; the 255 limit
        // counts String.length(), which is UTF-16 units.
        if ("".equals(title)) {
            showToast("标题不能为空");
            return;
        }
        if (title.length() > 255) {
            showToast("标题超过255个字符");
            return;
        }
        if ("".equals(content)) {
            showToast("内容不能为空");
            return;
        }
        NoticeEditorBean bean = new NoticeEditorBean();
        bean.noticeId = noticeId;
        bean.newsTitle = title;
        bean.content = content;
        // Receivers and groups are copied from the loaded notice, so the update does not change
        // who gets it.
        bean.receiveClasses = ogbean.receiverClasses;
        bean.groupIds = ogbean.groupIds;
        bean.addAttachIds = "";
        bean.deletAttachids = "";
        mPersenter.updateNotice(bean);
    }

    /**
     * The class list reloads when "success" is the index of its selected class, so the index of
     * the first of the teacher's classes this notice goes to is returned, or -1.
     */
    public void backRefresh() {
        int index = -1;
        List<Classes> classesList = ShareData.getTeacherClasses().classesList;
        if (ogbean.receiverClasses != null && classesList != null) {
            // receiverClasses is a comma-separated id list, e.g. "12,15"; if the teacher's classes
            // are 9, 15 and 12, the loop stops at 15 and returns index 1, the first match in the
            // teacher's order rather than the notice's.
            List<String> ids = Arrays.asList(ogbean.receiverClasses.split(","));
            for (int i = 0; i < classesList.size(); i++) {
                // classesId is turned into a String so it compares with the split ids.
                if (ids.contains(String.valueOf(classesList.get(i).classesId))) {
                    index = i;
                    break;
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("success", index);
        // RESULT_OK is sent even when index stays -1, so the caller gets "success" in both cases.
        setResult(RESULT_OK, intent);
        finish();
    }
}
