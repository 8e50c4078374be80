/*
 * Collects a title and one local file, then hands both to ReleaseResourcePresenter for upload.
 * Each kind button passes its constant to the presenter's showPopChooseStyle. turn2LocalChoose and
 * turn2DownloadChoose start a picker with that constant as the request code. onActivityResult
 * resolves the returned Uri to a path and stores it with its kind, so a later pick replaces the
 * earlier one. Upload refuses until a path exists, then maps the kind to the server's type.
 */
package com.galteria.education.master.ui.mymessage.myresource;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galteria.afilechooser.FileChooserActivity3;
import com.galteria.education.master.JcBaseActivity;
import com.galteria.education.master.R;
import com.galteria.education.master.ui.mymessage.myresource.presenter.ReleaseResourcePresenter;
import com.galteria.education.master.utils.UriUtils;
import com.galteria.education.master.widget.HeaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传资源: a title and one video, audio, PPT or Word file, taken from the device or from my
 * downloads. The file's local path is sent as the description so MyResourceActivity can open it
 * again.
 */
public class ReleaseResourceActivity extends JcBaseActivity<ReleaseResourcePresenter> implements View.OnClickListener {
    /**
     * Kinds of file, used as the pickers' request codes and as MyDownloadListActivity's "type".
     */
    private static final int VIDEO = 1001;
    private static final int AUDIO = 1004;
    private static final int PPT = 1005;
    private static final int WORD = 1006;
    EditText et_name;
    TextView tv_file;
    /**
     * Stays null until a pick resolves to a path; upload is refused while it is null.
     */
    private String filePath;
    /**
     * Set together with filePath from the request code, so the kind always describes the file now
     * chosen.
     */
    private int fileKind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_resource);
        ((HeaderView) findViewById(R.id.headerview)).setTitle("上传资源");
        et_name = (EditText) findViewById(R.id.et_res_name);
        tv_file = (TextView) findViewById(R.id.tv_res_file);
        findViewById(R.id.tv_res_video).setOnClickListener(this);
        findViewById(R.id.tv_res_audio).setOnClickListener(this);
        findViewById(R.id.tv_res_ppt).setOnClickListener(this);
        findViewById(R.id.tv_res_word).setOnClickListener(this);
        findViewById(R.id.tv_res_upload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_res_video:
                // Each kind button only differs in the constant it passes.
                mPersenter.showPopChooseStyle(VIDEO);
                break;
            case R.id.tv_res_audio:
                mPersenter.showPopChooseStyle(AUDIO);
                break;
            case R.id.tv_res_ppt:
                mPersenter.showPopChooseStyle(PPT);
                break;
            case R.id.tv_res_word:
                mPersenter.showPopChooseStyle(WORD);
                break;
            case R.id.tv_res_upload:
                if (filePath == null) {
                    showToast("请选择要上传的文件");
                    return;
                }
                List<File> files = new ArrayList<>();
                files.add(new File(filePath));
                // The title is trimmed but not checked, so an empty title is passed on; the single
                // chosen file is wrapped in a list, and its path is passed again as the last
                // argument.
                mPersenter.releaseResource(et_name.getText().toString().trim(), serverType(fileKind), files, filePath);
                break;
            default:
                break;
        }
    }

    /**
     * Resource types as the server keeps them: 1 video, 2 audio, 3 document.
     */
    private int serverType(int kind) {
        // For example WORD and PPT both map to 3, while VIDEO maps to 1 and AUDIO to 2.
        switch (kind) {
            case VIDEO:
                return 1;
            case AUDIO:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Videos come from the system picker, audio and documents from the file chooser (fileType 1
     * audio, 10 Word and PowerPoint).
     */
    public void turn2LocalChoose(int type) {
        Intent intent;
        if (type == VIDEO) {
            intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(this, FileChooserActivity3.class);
            // PPT and WORD both ask the chooser for fileType 10, so either kind can pick either
            // document format.
            intent.putExtra("fileType", type == AUDIO ? 1 : 10);
        }
        // Using the kind as the request code is how onActivityResult knows which kind came back.
        startActivityForResult(intent, type);
    }

    public void turn2DownloadChoose(int type) {
        Intent intent = new Intent(this, MyDownloadListActivity.class);
        intent.putExtra("type", type);
        // The download list gets the kind both as its "type" extra and as the request code.
        startActivityForResult(intent, type);
    }

    /**
     * Every picker answers with the file's Uri as the intent data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick returns early, keeping any file chosen before.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == VIDEO || requestCode == AUDIO || requestCode == PPT || requestCode == WORD) {
            // A Uri that UriUtils cannot turn into a path gives null; that pick is rejected and
            // the previous choice stays.
            String path = UriUtils.getPath(this, data.getData());
            if (path == null) {
                mPersenter.showShortToast("文件获取失败！");
                return;
            }
            filePath = path;
            fileKind = requestCode;
            tv_file.setText(path);
        }
    }
}
