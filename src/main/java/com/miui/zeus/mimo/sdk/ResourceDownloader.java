/*
 * Downloads remote resources to local files on a fixed pool of four threads. download queues a
 * DownloadTask only for a URL not already in downloadingUrls and a non-empty name, which the task
 * uses as the file path. Each task fetches the URL within TIMEOUT and writes the body to that
 * path. It reports through the inherited onDownloadFailed or onDownloadComplete. After the attempt
 * the URL is removed from the set, so it can be requested again.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResourceDownloader extends BaseResourceDownloader {

    private static final String TAG = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final int TIMEOUT = 3 * DateUtils.TIME_UNIT;

    private Context context;

    private ExecutorService executor;
    private Set<String> downloadingUrls;

    public ResourceDownloader(Context context) {
        this.executor = Executors.newFixedThreadPool(4);
        this.downloadingUrls = new HashSet<>();
        // Keeps the application context so the downloader does not hold an Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void download(String url, String name, DownloadCallback callback) {
        // A second request for a URL already in progress is dropped, and its callback is never
        // invoked.
        if (!downloadingUrls.contains(url) && !TextUtils.isEmpty(name)) {
            downloadingUrls.add(url);
            executor.execute(new DownloadTask(url, name, callback));
        }
    }

    public class DownloadTask implements Runnable {
        private String url;
        private String path;
        private DownloadCallback callback;

        public DownloadTask(String url, String path, DownloadCallback callback) {
            this.url = url;
            this.path = path;
            this.callback = callback;
        }

        public void run() {
            HttpRequest request = HttpRequest.create(url, callback.getTag(), true);
            HttpResponse response = new UrlConnectionHttpClient().executeWithTimeout(request, TIMEOUT);
            // A null response or an unsuccessful status logs details, frees the URL and reports
            // failure with code -1 without touching the file.
            if (response == null || !response.isSuccessful()) {
                if (response == null) {
                    Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""));
                } else {
                    if (TextUtils.isEmpty(response.getResponseMessage())) {
                        Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, "") + response.getResponseCode()
                                + mimo_1011.s.s.s.d(new byte[]{}, "") + url);
                    } else {
                        Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, "") + response.getResponseCode()
                                + mimo_1011.s.s.s.d(new byte[]{}, "") + response.getResponseMessage()
                                + mimo_1011.s.s.s.d(new byte[]{}, "") + url);
                    }
                }
                downloadingUrls.remove(url);
                onDownloadFailed(url, -1);
                return;
            }
            InputStream in = response.getInputStream();
            if (in != null) {
                FileOutputStream out = null;
                try {
                    // On API 26 and later, Files.copy overwrites any existing file. Older versions
                    // stream through a buffer, reading at most 1024 bytes per call.
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                        Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
                    }else{
                        byte buffer[] = new byte[8192];
                        int count;
                        out = new FileOutputStream(path);
                        while ((count = in.read(buffer, 0, 1024)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, "") + e.getMessage()
                            + mimo_1011.s.s.s.d(new byte[]{}, "") + url);
                    onDownloadFailed(url, -1);
                    // Failure is reported before finally runs, so the URL is still marked in
                    // progress while onDownloadFailed executes.
                    ErrorReporter.report(callback.getTag(),
                            DiagnosisStepBuilder.build(DiagnosisStep.KEY_EXCEPTION_WHEN_DOWNLOAD_TO_FILE, e));
                    return;
                } finally {
                    IoUtils.closeQuietly(out);
                    IoUtils.closeQuietly((Closeable) in);
                    // Clears the URL on both success and write failure, letting later download
                    // calls fetch it again.
                    if (downloadingUrls != null && !downloadingUrls.isEmpty()) {
                        downloadingUrls.remove(url);
                    }
                }
            }
            // Reached after a successful write, or when the response had no input stream.
            onDownloadComplete(url, callback);
        }
    }
}
