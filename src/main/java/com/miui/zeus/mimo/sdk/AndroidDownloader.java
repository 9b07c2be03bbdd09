/*
 * Downloads a file from a URL through the system DownloadManager and reports what happens to one
 * DownloadListener. startDownload first looks for a file already named after the URL's digest in
 * the external default directory; if one exists it reports completion at once, otherwise it
 * enqueues a request and registers a DownloadObserver for change notifications. On each
 * notification the observer queries this download's row and turns its status into start, progress,
 * completion or failure callbacks, updating the shared downloading, downloadId, status and
 * downloadedPath fields. Observer callbacks run on a main-looper Handler, and install works only
 * after downloadedPath points at an existing file.
 */
package com.miui.zeus.mimo.sdk;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

public class AndroidDownloader implements Downloader {
    private static final String TAG = mimo_1011.s.s.s.d(new byte[]{}, "");
    private Context context;
    /**
     * False until the observer first sees a running status; that first sighting reports start, and
     * later running notifications report progress. Reset on success or failure.
     */
    public boolean downloading;
    /**
     * Id returned by enqueue; zero means nothing is in flight, so cancel skips the remove call.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private Handler handler;
    private DownloadListener listener;
    /**
     * Set either by checkExistingFile or on successful completion; install reads it.
     */
    public String downloadedPath;
    /**
     * Last status read from the download row, starting as pending before any query.
     */
    public int status = DownloadManager.STATUS_PENDING;
    public static final int MAX_RETRY_COUNT = 8;

    /**
     * Bound to one download id and destination file name, and unregisters itself once that
     * download succeeds or fails.
     */
    public class DownloadObserver extends ContentObserver {
        private long downloadId;
        private String fileName;

        public DownloadObserver(long downloadId, String fileName) {
            // Passing the outer handler makes onChange run on the main looper; the handler is
            // created in the constructor before any observer exists.
            super(handler);
            this.downloadId = downloadId;
            this.fileName = fileName;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Every change under the registered URI triggers a query, but the query is filtered to
            // this observer's id, so other downloads' changes just re-read the same row.
            queryDownloadStatus();
        }

        private void queryDownloadStatus() {
            Cursor c = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                c = downloadManager.query(query);
                // With a null cursor or no matching row, no callback fires and the outer status is
                // left unchanged.
                if (c != null && c.moveToFirst()) {
                    long downloadBytes = c.getLong(c.getColumnIndex(mimo_1011.s.s.s.d(new byte[]{}, "")));
                    long totalBytes = c.getLong(c.getColumnIndex(mimo_1011.s.s.s.d(new byte[]{}, "")));
                    int status = c.getInt(c.getColumnIndex(mimo_1011.s.s.s.d(new byte[]{}, "")));
                    Logger.debug(AndroidDownloader.TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), status);
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                            notifySuccess(AndroidDownloader.this);
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            Logger.debug(AndroidDownloader.TAG, mimo_1011.s.s.s.d(new byte[]{}, ""));
                            if (downloading) {
                                Logger.debug(AndroidDownloader.TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), downloadBytes, mimo_1011.s.s.s.d(new byte[]{}, ""), totalBytes);
                                // A total that is unknown or zero skips progress, which also
                                // avoids dividing by zero.
                                if (totalBytes > 0) {
                                    // The long product is formed before dividing, so 512 of 2048
                                    // bytes gives 51200 / 2048 = 25.
                                    int progress = (int) (downloadBytes * 100 / totalBytes);
                                    notifyProgress(AndroidDownloader.this, progress);
                                }
                            } else {
                                downloading = true;
                                notifyStart(AndroidDownloader.this);
                            }
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            downloading = false;
                            // Clearing the id means a later cancel no longer tries to remove a
                            // finished download.
                            AndroidDownloader.this.downloadId = 0;
                            Logger.info(AndroidDownloader.TAG, mimo_1011.s.s.s.d(new byte[]{}, ""));
                            String downloadDir = FileDirUtils.getExternalDefaultDir(context);
                            // Without a directory no completion is reported, yet the observer is
                            // still unregistered below.
                            if (downloadDir != null) {
                                downloadedPath = downloadDir + mimo_1011.s.s.s.d(new byte[]{}, "") + fileName;
                                notifyFileReady(AndroidDownloader.this, downloadedPath);
                            }
                            context.getContentResolver().unregisterContentObserver(this);
                            break;
                        case DownloadManager.STATUS_FAILED:
                            downloading = false;
                            AndroidDownloader.this.downloadId = 0;
                            notifyError(AndroidDownloader.this);
                            context.getContentResolver().unregisterContentObserver(this);
                            break;
                        default:
                            break;
                    }

                    // Recorded for every row read, including statuses the switch ignores, such as
                    // pending.
                    AndroidDownloader.this.status = status;
                }
            } catch (Exception e) {
                // Query and column errors are logged and swallowed, so one bad notification does
                // not stop later ones.
                Logger.warn(AndroidDownloader.TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
            } finally {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception e) {
                        Logger.warn(AndroidDownloader.TAG, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
                    }
                }
            }
        }
    }

    public AndroidDownloader(Context context) {
        // The application context lives as long as the process and is used for the system service,
        // the content resolver and file paths.
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) (this.context.getSystemService(mimo_1011.s.s.s.d(new byte[]{}, "")));
        downloading = false;

        handler = new Handler(Looper.getMainLooper());
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Fails with code -100 when there is no external directory or the URL is empty; the title
     * falls back to the current time in milliseconds.
     */
    public void startDownload(String url, String dstFileName) {
        String downloadDir = FileDirUtils.getExternalDefaultDir(context);
        if (downloadDir == null || TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onDownloadFailed(this, -100);
            }
            return;
        }
        if (!checkExistingFile(url)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(TextUtils.isEmpty(dstFileName) ? String.valueOf(System.currentTimeMillis()) : dstFileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // The name is the URL's digest plus a fixed suffix, so the same URL always maps to the
            // same file. The lines below and checkExistingFile must build it the same way.
            String fileName = HashUtils.digestString(url) + mimo_1011.s.s.s.d(new byte[]{}, "");
            request.setDestinationInExternalFilesDir(context, mimo_1011.s.s.s.d(new byte[]{}, ""), fileName);
            // Overwrites any earlier id, so cancel then reaches only the newest download.
            downloadId = downloadManager.enqueue(request);
            DownloadObserver downloadObserver = new DownloadObserver(downloadId, HashUtils.digestString(url) + mimo_1011.s.s.s.d(new byte[]{}, ""));
            // The true flag also delivers changes for URIs below the registered one.
            context.getContentResolver().registerContentObserver(Uri.parse(mimo_1011.s.s.s.d(new byte[]{}, "")), true, downloadObserver);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void cancel() {
        if (downloadId != 0) {
            downloadManager.remove(downloadId);
        }
    }

    /**
     * When the file exists this reports completion to the listener synchronously, before returning
     * true, and no download is enqueued.
     */
    private boolean checkExistingFile(String url) {
        boolean result = false;
        String fileName = HashUtils.digestString(url) + mimo_1011.s.s.s.d(new byte[]{}, "");
        String downloadDir = FileDirUtils.getExternalDefaultDir(context);
        if (downloadDir != null) {
            String destinationPath = downloadDir + mimo_1011.s.s.s.d(new byte[]{}, "") + fileName;
            if (FileUtils.isPathExisting(destinationPath)) {
                downloadedPath = destinationPath;
                onFileReady(destinationPath);
                return true;
            }
        }
        return result;
    }

    public void install() {
        if (FileUtils.isPathExisting(downloadedPath)) {
            AndroidUtils.installApk(context, downloadedPath);
        }
    }

    private void onStart() {
        if (listener != null) {
            listener.onDownloadStarted(this);
        }
    }

    private void onFileReady(String path) {
        if (listener != null) {
            listener.onDownloadCompleted(this, path);
        }
    }

    private void onProgress(int progress) {
        if (listener != null) {
            listener.onDownloadProgress(this, progress);
        }
    }

    /**
     * Uses the same -100 code that startDownload reports for bad input.
     */
    private void onError() {
        Logger.error(TAG, mimo_1011.s.s.s.d(new byte[]{}, ""));
        if (listener != null) {
            listener.onDownloadFailed(this, -100);
        }
    }

    /**
     * Reached from the paused status and forwarded to onDownloadPaused.
     */
    private void onSuccess() {
        if (listener != null) {
            listener.onDownloadPaused(this);
        }
    }

    /**
     * These static helpers let the inner observer route events through the outer instance's
     * private callbacks.
     */
    private static void notifyProgress(AndroidDownloader downloader, int progress) {
        downloader.onProgress(progress);
    }

    private static void notifyError(AndroidDownloader downloader) {
        downloader.onError();
    }

    private static void notifyStart(AndroidDownloader downloader) {
        downloader.onStart();
    }

    private static void notifyFileReady(AndroidDownloader downloader, String path) {
        downloader.onFileReady(path);
    }

    private static void notifySuccess(AndroidDownloader downloader) {
        downloader.onSuccess();
    }

}
