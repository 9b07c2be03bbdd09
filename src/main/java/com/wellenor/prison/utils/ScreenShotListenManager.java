/*
 * Watches the media store's external images from startListen until stopListen. Each change queries
 * the newest picture; when it was added after listening began and its lower-cased path holds one
 * of the keywords, its path goes to the listener. The observer runs on a main-thread handler, so
 * check and onShot run on the main thread.
 */
package com.wellenor.prison.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Notices screenshots taken while a meeting runs: it watches the media store for new pictures
 * whose path names a screenshot and tells the listener the picture's path.
 */
public class ScreenShotListenManager {

    /** Told the path of each screenshot. */
    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    /**
     * Matched against the lower-cased path, so every entry must be lower case; a keyword in any
     * folder or file name of the path counts.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener listener;
    private ContentObserver observer;
    /**
     * Start of listening in millis; pictures added earlier are not reported.
     */
    private long startTime;

    private ScreenShotListenManager(Context context) {
        // Holds the application context, not the caller's.
        this.context = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // A second start is ignored and keeps the first start time; stopListen followed by
        // startListen begins a new window.
        if (observer != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // A change without a uri is checked against the whole images table.
                check(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri);
            }
        };
        // Descendants are included, so changes reported for single picture rows reach the
        // observer.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void check(Uri uri) {
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            // DATE_ADDED counts seconds: 5 becomes 5000 ms before it is compared with startTime.
            long added = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000L;
            if (path == null || added < startTime) {
                return;
            }
            String lower = path.toLowerCase(Locale.ROOT);
            for (String keyword : KEYWORDS) {
                if (lower.contains(keyword)) {
                    if (listener != null) {
                        listener.onShot(path);
                    }
                    return;
                }
            }
        } catch (RuntimeException ignored) {
            // media store not readable: nothing to report
        }
    }
}
