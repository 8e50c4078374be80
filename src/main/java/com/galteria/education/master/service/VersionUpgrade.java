/*
 * Downloads an APK from a URL to one fixed file in the download cache directory. Progress,
 * completion and failure are shown through a notification built from the NotifactionTask passed
 * in, whose message field is overwritten at each stage. download sets a flag so a second call on
 * the same instance returns at once; the flag is not reset, so each instance downloads at most
 * once. The HTTP client is one lazily created static HttpUtils shared by every instance. On
 * success the APK intent is started and is also attached to the final notification.
 */
package com.galteria.education.master.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galteria.education.master.bean.NotifactionTask;
import com.galteria.education.master.config.Constant;
import com.galteria.education.master.utils.FileOpenUtil;
import com.galteria.education.master.utils.NotifactionUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.text.DecimalFormat;

public class VersionUpgrade {

    private Context context;
    private NotifactionTask task;
    private boolean isdownloading = false;
    private String url;
    /**
     * Formats a 0 to 1 fraction as a whole percent, so 0.42 becomes "42%".
     */
    private DecimalFormat df = new DecimalFormat("##%");

    public VersionUpgrade(Context context, NotifactionTask task, String url) {
        super();
        this.context = context;
        this.task = task;
        this.url = url;
    }

    public void download(){
        if(isdownloading){
            return;
        }
        isdownloading = true;
        // Every download targets this same path, and onSuccess builds its intents from this path
        // rather than from the response.
        final String target = Constant.SD_DOWNLOAD_CACHE+ File.separator+"teacher_upgrade.apk" ;
        RequestCallBack<File> callBack = new RequestCallBack<File>() {

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Progress is bytes received over total bytes, so 512 of 2048 gives 0.25, shown as
                // "25%"; the notification is reposted on every progress callback with an empty
                // Intent.
                task.message = df.format((float)current/(float)total);
                NotifactionUtil.noticefaction(context, task, new Intent());
                Notification mNotification = new Notification();
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The APK intent is started first, then the notification switches to the completed
                // message and carries a second intent for the same file.
                context.startActivity(FileOpenUtil.getApkFileIntent(target));
                task.message = "下载完成";
                Log.e("下载完成","");
                NotifactionUtil.noticefaction(context, task, FileOpenUtil.getApkFileIntent(target));
            }
            @Override
            public void onFailure(HttpException e, String s) {
                task.message = "下载失败";
                Log.e("下载失败",e.toString());
                NotifactionUtil.noticefaction(context, task, new Intent());
                e.printStackTrace();
            }
        };
        // Starts the asynchronous download; HttpUtils later invokes the callbacks above with
        // progress and the result.
        getHttpUtils().download(url,target,callBack);
    }
    /**
     * 下载器实例
     */
    private static HttpUtils httpUtils;

    /**
     * HttpUtils getter function（单例模式）
     */
    public static HttpUtils getHttpUtils() {
        // Created on first use and reused by every later download from any instance.
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }

        return httpUtils;
    }
}
