/*
 * Stand-in for HttpUtils of xUtils 2 (com.lidroid.xutils), which is not served. This project's own
 * small replacement: only download(url, target, callback), handed on to okhttp3; the callbacks run
 * on the main thread, none after the returned handler is cancelled.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    /** onLoading is reported at most this often (ms), and once at the end. */
    private static final long LOADING_INTERVAL = 300;

    private static final OkHttpClient client = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
    }

    /** GETs url into the file target (parent folders made, an old file overwritten). */
    public HttpHandler<File> download(String url, final String target, final RequestCallBack<File> callBack) {
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        final HttpHandler<File> handler = new HttpHandler<File>(call);
        // Progress, success and failure are posted to the main thread, but this stub never calls
        // onStart, unlike xUtils 2, whose handler calls the callback's onStart before the transfer
        // begins.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(new HttpException(e), e.getMessage(), callBack, handler);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        failure(new HttpException("HTTP " + response.code() + " " + response.message()), response.message(), callBack, handler);
                        return;
                    }
                    final File file = save(response, new File(target), callBack, handler);
                    final int code = response.code();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!handler.isCancelled()) {
                                callBack.onSuccess(new ResponseInfo<File>(code, file));
                            }
                        }
                    });
                } catch (IOException e) {
                    failure(new HttpException(e), e.getMessage(), callBack, handler);
                } finally {
                    response.close();
                }
            }
        });
        return handler;
    }

    private File save(Response response, File file, final RequestCallBack<File> callBack, HttpHandler<File> handler) throws IOException {
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        final long total = response.body().contentLength();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file, false);
        try {
            byte[] buffer = new byte[8192];
            long current = 0;
            long last = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = System.currentTimeMillis();
                if (now - last >= LOADING_INTERVAL) {
                    last = now;
                    loading(total, current, callBack, handler);
                }
            }
            loading(total, current, callBack, handler);
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private void loading(final long total, final long current, final RequestCallBack<File> callBack, final HttpHandler<File> handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    private void failure(final HttpException e, final String msg, final RequestCallBack<File> callBack, final HttpHandler<File> handler) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onFailure(e, msg);
                }
            }
        });
    }
}
