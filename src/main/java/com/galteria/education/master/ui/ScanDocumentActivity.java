/*
 * Shows a remote doc or ppt file. onCreate names a local file after the last path segment of the
 * url extra and opens it at once if it exists; otherwise it downloads the file with xUtils
 * HttpUtils, and openDocument then hands it to an outside viewer through ACTION_VIEW. The running
 * HttpHandler is kept so that onDestroy can cancel an unfinished download and delete its partial
 * file, and both callbacks clear it when the download ends.
 */
package com.galteria.education.master.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.galteria.education.master.R;
import com.galteria.education.master.config.Constant;
import com.galteria.education.master.widget.HeaderView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 查看网络文档。The document named by the "url" extra is fetched to SDCARD_EDU, under the same name
 * the local open uses, and then handed to a doc or ppt viewer.
 */
public class ScanDocumentActivity extends Activity {

    private TextView tv_progress;
    /**
     * Turns a 0–1 ratio into a whole percentage, e.g. 0.374f gives "37%".
     */
    private DecimalFormat df = new DecimalFormat("##%");
    private HttpHandler<File> handler;
    private String downloadPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_document);
        HeaderView headerView = (HeaderView) findViewById(R.id.headerview);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        String url = getIntent().getStringExtra("url");
        // For "a/b/report.docx" this gives "report.docx"; a url without "/" gives the whole
        // string, since lastIndexOf returns -1.
        String name = url.substring(url.lastIndexOf("/") + 1);
        headerView.setTitle(name);
        String localPath = Constant.SDCARD_EDU + name;
        // A copy already on storage is opened without fetching it again.
        if (new File(localPath).exists()) {
            openDocument(localPath);
        } else {
            download(url, localPath);
        }
    }

    private void download(String url, final String localPath) {
        tv_progress.setText("正在加载...");
        downloadPath = localPath;
        handler = new HttpUtils().download(url, localPath, new RequestCallBack<File>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // A total of 0 or less would make the ratio NaN or infinite, so the text only
                // updates for a known size; 512 of 2048 bytes shows "25%".
                if (total > 0) {
                    tv_progress.setText("正在加载 " + df.format((float) current / (float) total));
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Cleared before opening, because openDocument calls finish(); onDestroy would
                // otherwise cancel the handler and delete the finished file.
                handler = null;
                openDocument(localPath);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                handler = null;
                // Removes whatever was written, so the exists() check in onCreate does not later
                // open a broken file.
                new File(localPath).delete();
                e.printStackTrace();
                tv_progress.setText("文档加载失败");
                Toast.makeText(ScanDocumentActivity.this, "文档加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.cancel();
            handler = null;
            new File(downloadPath).delete();
        }
        super.onDestroy();
    }

    /**
     * doc* and ppt* go to an outside viewer, as MyResourceActivity opens local documents; this
     * screen then closes.
     */
    private void openDocument(String localPath) {
        // Takes the text after the last dot: "doc" and "docx" both start with "doc", and "pptx"
        // starts with "ppt".
        String prefix = localPath.substring(localPath.lastIndexOf(".") + 1);
        String mime;
        if (prefix.startsWith("doc")) {
            mime = "application/msword";
        } else if (prefix.startsWith("ppt")) {
            mime = "application/vnd.ms-powerpoint";
        } else {
            tv_progress.setText("未知文件格式！");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(new File(localPath)), mime);
            startActivity(intent);
            // Reached only if startActivity did not throw, so when no viewer exists the screen
            // stays open showing the error text.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            tv_progress.setText("没有可以打开该文档的应用");
        }
    }
}
