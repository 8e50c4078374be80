/*
 * Collects a course title, a type picked from a label list and one file, then passes the title and
 * the file to the presenter's releaseCourse. setPopupWindow shows the labels and turns the chosen
 * one into a request code kept in chooseType. chooseFile uses that code to pick which presenter
 * chooser opens, and onActivityResult turns the returned Uri into filePath. Changing the type
 * clears the file, so a non-null filePath always belongs to the type now shown. back closes the
 * screen with RESULT_OK and a flag extra of 1.
 */
package com.galteria.education.master.ui.microcourse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.microcourse.presenter.ReleaseCoursePresenter;
import com.galteria.education.master.utils.UriUtils;
import com.galteria.education.master.widget.HeaderView;
import com.pickerview.OptionsPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布微课：a title, a course type and one file of that type. The type only decides which picker
 * opens; the server takes the type from the file.
 */
public class ReleaseCourseActivity extends JcBaseActivity<ReleaseCoursePresenter> {
    /**
     * Request codes of the presenter's pickers, one per type.
     */
    private final int VIDEO = 1001;
    private final int DOCUMENT = 1002;
    private final int AUDIO = 1004;

    private EditText et_name;
    private TextView tv_type;
    private TextView tv_file;
    private OptionsPopupWindow mPopupWindow;
    /**
     * A copy of the labels last handed to the picker; the select listener indexes into it with
     * options1, so it must hold the same list the open window shows.
     */
    private ArrayList<String> optionsItems = new ArrayList<>();
    /**
     * Request code of the chosen type, 0 until a type is picked.
     */
    private int chooseType;
    /**
     * Path from UriUtils of the picked file. It is null until a file is picked and is set back to
     * null when the type changes, and submit treats null as no file.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_course);
        HeaderView headerView = (HeaderView) findViewById(R.id.headerview);
        headerView.setTitle("发布微课");
        headerView.setSubmit(true);
        // The header's submit button is the only way to start a release.
        headerView.setOnSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        et_name = (EditText) findViewById(R.id.et_name);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_file = (TextView) findViewById(R.id.tv_file);
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPersenter.getCourseType(tv_type);
            }
        });
        tv_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFile();
            }
        });
    }

    /**
     * 弹出课程类型选项
     */
    public void setPopupWindow(TextView view, List<String> list) {
        // A new window is built on every call, so its listener always reads the optionsItems
        // filled just below.
        mPopupWindow = new OptionsPopupWindow(this);
        optionsItems.clear();
        optionsItems.addAll(list);
        mPopupWindow.setPicker(optionsItems);
        // Starts the wheel on the first label.
        mPopupWindow.setSelectOptions(0);
        mPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String type = optionsItems.get(options1);
                // The label decides the code: 视频 gives 1001, 音频 gives 1004, and any other label
                // gives DOCUMENT 1002. Example: picking 音频 after 视频 gives 1004 against 1001, so
                // the file below is cleared.
                int newType = "视频".equals(type) ? VIDEO : "音频".equals(type) ? AUDIO : DOCUMENT;
                // A file picked for another type no longer fits.
                if (newType != chooseType) {
                    filePath = null;
                    tv_file.setText("");
                }
                // Picking the same type again keeps the file already chosen.
                chooseType = newType;
                tv_type.setText(type);
            }
        });
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Videos offer downloaded or local ones; audio and documents the local chooser or my downloads.
     */
    private void chooseFile() {
        // 0 is the value before any type has been picked, so no chooser can open without a type.
        if (chooseType == 0) {
            showToast("请先选择课程类型");
        } else if (chooseType == VIDEO) {
            mPersenter.showPopwindow(tv_file);
        } else {
            // Audio and documents pass their request code on, which is one of the codes
            // onActivityResult accepts.
            mPersenter.showPopChooseStyle(chooseType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result returns early and keeps any file picked before.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == VIDEO || requestCode == DOCUMENT || requestCode == AUDIO) {
            // Every picker returns the file as a Uri.
            String path = UriUtils.getPath(this, data.getData());
            // A Uri that UriUtils cannot resolve gives null; the toast shows and the earlier
            // filePath stays.
            if (path == null) {
                showToast("文件获取失败！");
                return;
            }
            filePath = path;
            // Only the part after the last '/' is shown: "/sdcard/edu/a.mp4" shows "a.mp4". A path
            // with no '/' shows in full, because lastIndexOf gives -1 and the substring starts at
            // 0.
            tv_file.setText(path.substring(path.lastIndexOf("/") + 1));
        }
    }

    private void submit() {
        // Trimming makes a name of only spaces count as empty.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入课程名称");
            return;
        }
        // No separate type check is needed: a file can only be set once a type is chosen, and
        // changing the type clears the file.
        if (filePath == null) {
            showToast("请选择上传文件");
            return;
        }
        List<File> files = new ArrayList<>();
        // The presenter takes a list, but the release always sends exactly one file.
        files.add(new File(filePath));
        mPersenter.releaseCourse(name, files);
    }

    public void back() {
        setResult(RESULT_OK, new Intent().putExtra("flag", 1));
        finish();
    }
}
