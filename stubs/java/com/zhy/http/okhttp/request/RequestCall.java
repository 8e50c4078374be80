/*
 * Stand-in for RequestCall of the okhttputils library (com.zhy.http.okhttp), which is not
 * served. This project's own small replacement: runs the built request on okhttp3, either
 * blocking (execute()) or queued with the callbacks posted to the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Posts the built body through OkHttpUtils' one shared client: execute() blocks and returns the
 * raw Response, while execute(callback) enqueues, reads the body off the main thread and posts
 * onResponse for 2xx or onError otherwise. Cancellation is checked before and after that hop, so a
 * cancelled call reports nothing; uploads go through ProgressBody.
 */
public class RequestCall {

    private final Request.Builder builder;
    private final RequestBody body;
    private final boolean upload;

    public RequestCall(Request.Builder builder, RequestBody body, boolean upload) {
        this.builder = builder;
        this.body = body;
        this.upload = upload;
    }

    /** Blocking; must not run on the main thread. */
    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(builder.post(body).build()).execute();
    }

    public void execute(final StringCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        RequestBody sent = upload ? new ProgressBody(body, callback) : body;
        utils.getOkHttpClient().newCall(builder.post(sent).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                utils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onError(call, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                final int code = response.code();
                final String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                utils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {
                            return;
                        }
                        if (code >= 200 && code < 300) {
                            callback.onResponse(text);
                        } else {
                            callback.onError(call, new IOException("request failed, response's code is : " + code));
                        }
                    }
                });
            }
        });
    }

    /** Counts the bytes written and reports each new whole percent through inProgress. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final StringCallback callback;

        ProgressBody(RequestBody delegate, StringCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;
                int percent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    if (total <= 0) {
                        return;
                    }
                    // For example, 250 of 1000 bytes gives 25, posted as 0.25; a length of -1
                    // posts nothing.
                    final int now = (int) (written * 100 / total);
                    if (now != percent) {
                        percent = now;
                        OkHttpUtils.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.inProgress(now / 100f);
                            }
                        });
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
