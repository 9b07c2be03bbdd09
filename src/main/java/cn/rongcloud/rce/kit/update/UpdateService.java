/*
 * Runs one APK download at a time. onStartCommand queues a DownloadManager request and registers a
 * receiver for the completion broadcast. The receiver matches the request id, opens the installer
 * and stops the service, and onDestroy then unregisters it. The static downloadStatus acts as a
 * lock across starts: it is cleared when a request is queued and set again on completion. Builder
 * packs the extras that onStartCommand reads.
 */
package cn.rongcloud.rce.kit.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * Downloads a new app package through the system DownloadManager (into the public Download folder, with the
 * system's notification) and opens the installer when it is done. {@link #downloadStatus} is false while a download
 * runs (the version screen disables its button then). Start it with
 * {@code UpdateService.Builder.create(url).build(context)}.
 */
public class UpdateService extends Service {
    public static final String EXTRA_URL = "downloadUrl";
    public static final String EXTRA_FILE_NAME = "fileName";

    /** True when no download runs (a new one may start). */
    public static boolean downloadStatus = true;

    /**
     * Id of this instance's request, -1 until one is queued. The receiver ignores completions for
     * any other id.
     */
    private long downloadId = -1;
    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        // A missing url or a running download ends here. A service has only one instance, so
        // during a download this is the very service that owns it, and stopping it would
        // unregister its receiver; that is why stopSelf runs only when idle.
        if (TextUtils.isEmpty(url) || !downloadStatus) {
            if (downloadStatus) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        String fileName = intent.getStringExtra(EXTRA_FILE_NAME);
        if (TextUtils.isEmpty(fileName)) {
            // Default name used when the builder gave none.
            fileName = "update.apk";
        }
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The system notification stays up during and after the download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setMimeType("application/vnd.android.package-archive");
        // Cleared before enqueue, so a start arriving in the meantime is already refused.
        downloadStatus = false;
        downloadId = manager.enqueue(request);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent broadcast) {
                long id = broadcast.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The manager broadcasts for every download it finishes, failed ones included.
                // Only this request's id goes on.
                if (id != downloadId) {
                    return;
                }
                downloadStatus = true;
                install(id);
                stopSelf();
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Android 13 and later take an explicit export flag. The completion broadcast comes from
        // the system's download process, so the receiver is registered as exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        return START_NOT_STICKY;
    }

    private void install(long id) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // getUriForDownloadedFile returns null when the file was not downloaded successfully, and
        // then nothing is opened.
        Uri uri = manager == null ? null : manager.getUriForDownloadedFile(id);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service. The read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            // no installer to hand it to
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered
            }
            receiver = null;
        }
        super.onDestroy();
    }

    /** Builds the start of a download: {@code Builder.create(url).setFileName(name).build(context)}. */
    public static class Builder {
        private final String url;
        private String fileName;

        private Builder(String url) {
            this.url = url;
        }

        public static Builder create(String url) {
            return new Builder(url);
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /** Starts the service with the url (and file name); returns this. */
        public Builder build(Context context) {
            // A null context starts nothing.
            if (context == null) {
                return this;
            }
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(EXTRA_URL, url);
            if (fileName != null) {
                intent.putExtra(EXTRA_FILE_NAME, fileName);
            }
            context.startService(intent);
            return this;
        }
    }
}
