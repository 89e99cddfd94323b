/*
 * Stand-in for com.androidnetworking's ANRequest and its builders: one OkHttp call whose outcome
 * is handed to the listeners on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainThread = new Handler(Looper.getMainLooper());

    private final Builder builder;
    private DownloadProgressListener progressListener;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    private Call call() {
        RequestBody body = builder.file == null ? null
                : RequestBody.create(MediaType.parse("application/octet-stream"), builder.file);
        return client.newCall(new Request.Builder().url(builder.url).method(builder.method, body)
                .tag(builder.tag).build());
    }

    public void getAsOkHttpResponse(final OkHttpResponseListener listener) {
        call().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainThread.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, final Response response) {
                mainThread.post(() -> listener.onResponse(response));
            }
        });
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /**
     * Writes the body to dirPath/fileName, making the folder when it is missing.
     */
    public void startDownload(final DownloadListener listener) {
        call().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainThread.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " for " + builder.url);
                    }
                    File dir = new File(builder.dirPath);
                    dir.mkdirs();
                    long total = r.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = r.body().byteStream();
                         OutputStream out = new FileOutputStream(new File(dir, builder.fileName))) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long sofar = done;
                            if (progressListener != null) {
                                mainThread.post(() -> progressListener.onProgress(sofar, total));
                            }
                        }
                    }
                    mainThread.post(listener::onDownloadComplete);
                } catch (final IOException e) {
                    mainThread.post(() -> listener.onError(new ANError(e)));
                }
            }
        });
    }

    public static class Builder {
        private final String method;
        private final String url;
        private File file;
        private String dirPath;
        private String fileName;
        private Object tag;

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder into(String dirPath, String fileName) {
            this.dirPath = dirPath;
            this.fileName = fileName;
            return this;
        }

        public Builder addFileBody(File file) {
            this.file = file;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is dropped here, so requests run in the order they are made. Fast Android
         * Networking instead uses the priority to order queued requests.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
