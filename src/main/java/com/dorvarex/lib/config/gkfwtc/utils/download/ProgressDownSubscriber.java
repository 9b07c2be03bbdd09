/*
 * start() sets the START state, posts onStart and hands run() to a new thread. cancel() may be
 * called from any thread and cancels the current OkHttp call. run() resumes only when the file on
 * disk matches the recorded readLength, writes the body through a RandomAccessFile at the resume
 * offset, and keeps readLength, countLength and state on the DownInfo up to date. Every listener
 * call is posted to the main looper, and the DownInfo is removed from HttpDownManager both on
 * finish and on failure.
 */
package com.dorvarex.lib.config.gkfwtc.utils.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one download on a background thread, going on from what is already saved (an HTTP range
 * request), and reports its progress to the DownInfo's listener on the main thread.
 */
public class ProgressDownSubscriber<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DownInfo downInfo;
    private final OkHttpClient client;
    /**
     * Written by the worker thread and read by cancel() from another thread, hence volatile. It
     * stays null until run() builds the request, so a cancel before that point does nothing.
     */
    private volatile Call call;

    public ProgressDownSubscriber(DownInfo downInfo, OkHttpClient client) {
        this.downInfo = downInfo;
        this.client = client;
    }

    public DownInfo getDownInfo() {
        return downInfo;
    }

    public void start() {
        downInfo.setState(DownState.START);
        post(() -> {
            if (downInfo.getListener() != null) downInfo.getListener().onStart();
        });
        Thread thread = new Thread(this::run, "download");
        thread.start();
    }

    /** Stops the transfer; what has arrived stays saved. */
    public void cancel() {
        Call c = call;
        if (c != null) c.cancel();
    }

    private void run() {
        File file = new File(downInfo.getSavePath());
        long start = file.exists() ? file.length() : 0;
        // The file and readLength must agree before a download resumes. A 500-byte file with
        // readLength 400 restarts at 0.
        if (start != downInfo.getReadLength()) {
            start = 0;
        }
        Request.Builder builder = new Request.Builder().url(downInfo.getUrl());
        if (start > 0) builder.header("Range", "bytes=" + start + "-");
        call = client.newCall(builder.build());
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // A 200 reply means the server ignored the Range header and sent the whole body, so
            // writing starts over at 0.
            if (response.code() != 206) start = 0;
            long total = start + body.contentLength();
            downInfo.setCountLength(total);
            downInfo.setState(DownState.DOWN);
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (RandomAccessFile out = new RandomAccessFile(file, "rw"); InputStream in = body.byteStream()) {
                // setLength cuts the file back to start, so a restart from 0 drops the old bytes
                // before the new body is written.
                out.setLength(start);
                out.seek(start);
                byte[] buffer = new byte[8192];
                long read = start;
                long lastReport = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    downInfo.setReadLength(read);
                    long now = System.currentTimeMillis();
                    // Progress posts are limited to one per 200 ms. lastReport starts at 0, so the
                    // first chunk is always reported.
                    if (now - lastReport > 200) {
                        lastReport = now;
                        final long r = read;
                        post(() -> {
                            if (downInfo.getListener() != null) downInfo.getListener().updateProgress(r, total);
                        });
                    }
                }
            }
            downInfo.setState(DownState.FINISH);
            HttpDownManager.getInstance().remove(downInfo);
            post(() -> {
                HttpProgressOnNextListener<DownInfo> l = downInfo.getListener();
                if (l != null) {
                    l.updateProgress(downInfo.getReadLength(), downInfo.getCountLength());
                    l.onNext(downInfo);
                    l.onComplete();
                }
            });
        } catch (IOException e) {
            // A cancel surfaces here as an IOException. When the state already reads STOP, the
            // download is only removed and no callback fires. Otherwise a cancel becomes PAUSE and
            // any other failure becomes ERROR.
            boolean paused = call != null && call.isCanceled();
            boolean stopped = paused && downInfo.getState() == DownState.STOP;
            if (!stopped) downInfo.setState(paused ? DownState.PAUSE : DownState.ERROR);
            HttpDownManager.getInstance().remove(downInfo);
            if (stopped) return;
            post(() -> {
                HttpProgressOnNextListener<DownInfo> l = downInfo.getListener();
                if (l == null) return;
                if (paused) l.onPuase();
                else l.onError(e);
            });
        }
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
