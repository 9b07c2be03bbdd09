/*
 * Drives uploads through event-type message codes on one looper, plus a separate check message
 * that retries with exponential backoff. A message carrying a type calls
 * EventUploader.uploadByType, and a failure arms the check. The check then retries type 2,
 * doubling its delay from 10 seconds up to 20 minutes until an upload succeeds. While a check is
 * pending, scheduleMessage ignores new requests. Every message is dropped while the config is not
 * ready, the network is down, or OneTrackConfig reports it is running.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import com.xiaomi.onetrack.cloudconfig.OneTrackConfig;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.Logger;

public class RetryHandler extends Handler {
    private static final String logTag = mimo_1011.s.s.s.d(new byte[]{}, "");

    /**
     * It lies outside the type codes that ScheduleTask sends (0 to 2), so a retry check never
     * collides with an upload message.
     */
    private final int MSG_CHECK = 1000;
    private final int baseDelay = 10000;
    private final int maxDelay = 1200000;
    /**
     * Backoff in milliseconds, changed only by scheduleRetry on the handler's looper.
     */
    private int currentDelay = 10000;

    private AtomicBoolean running = new AtomicBoolean(false);

    public RetryHandler(Looper looper) {
        super(looper);
    }

    public static AtomicBoolean getRunning(RetryHandler retryHandler) {
        return retryHandler.running;
    }

    // Doubles the retry delay after each failed upload, capped at maxDelay
    private void scheduleRetry() {
        // Only type 2 is retried here. On failure the delay doubles through 20000, 40000 and
        // onward to 640000; the next step, 1280000, is capped to 1200000. A success resets the
        // delay to 10000 and arms no further check.
        if (!EventUploader.getInstance().uploadByType(2)) {
            // Clears any other pending check so that only one retry stays queued.
            removeMessages(MSG_CHECK);
            currentDelay *= 2;
            if (currentDelay > maxDelay) {
                currentDelay = maxDelay;
            }
            Logger.debug(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + this.currentDelay);
            sendEmptyMessageDelayed(MSG_CHECK, (long) currentDelay);
        } else {
            currentDelay = baseDelay;
            Logger.debug(logTag, mimo_1011.s.s.s.d(new byte[]{}, ""));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A skipped message is only logged and not requeued, so that upload waits for the next
        // request.
        if (!OneTrackConfig.isReady() || !NetworkUtils.isNetworkConnected() || OneTrackConfig.isRunning()) {
            Logger.debug(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + OneTrackConfig.isReady()
                    + mimo_1011.s.s.s.d(new byte[]{}, "") + NetworkUtils.isNetworkConnected()
                    + mimo_1011.s.s.s.d(new byte[]{}, "") + OneTrackConfig.isRunning());
        } else if (msg.what == MSG_CHECK) {
            scheduleRetry();
        } else {
            boolean uploadByType = EventUploader.getInstance().uploadByType(msg.what);
            Logger.debug(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + uploadByType
                    + mimo_1011.s.s.s.d(new byte[]{}, "") + msg.what);
            if (!uploadByType) {
                Logger.debug(logTag, mimo_1011.s.s.s.d(new byte[]{}, ""));
                // Only one check is armed at a time, and it uses the current backoff rather than
                // resetting it.
                if (!hasMessages(MSG_CHECK)) {
                    sendEmptyMessageDelayed(MSG_CHECK, (long) currentDelay);
                    Logger.debug(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + currentDelay);
                }
            }
        }
    }

    public void scheduleMessage(int i, boolean forceFlush) {
        // While a retry check is pending, new requests are dropped and the backoff decides the
        // timing.
        if (hasMessages(MSG_CHECK)) {
            Logger.debug(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + i);
            return;
        }
        long delay = 0;
        // A forced flush replaces any pending message for this type with one due immediately.
        // Otherwise an existing pending message is kept, and a new one waits for the configured
        // retry interval.
        if (forceFlush) {
            removeMessages(i);
        }
        if (!hasMessages(i)) {
            if (!forceFlush) {
                delay = OneTrackConfig.getRetryInterval(i);
            }
            Logger.debug(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + i + mimo_1011.s.s.s.d(new byte[]{}, "") + delay);
            sendDelayed(i, delay);
        }
    }

    private void sendDelayed(int i, long j) {
        // Removing first ensures at most one pending message per type.
        removeMessages(i);
        Logger.debug(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + i + mimo_1011.s.s.s.d(new byte[]{}, "") + j);
        sendEmptyMessageDelayed(i, j);
    }

    public void flushCache(boolean forceFlush) {
        // The scheduling work runs in ScheduleTask rather than on the caller's thread.
        LoggingHandlerThread.post(new ScheduleTask(this, forceFlush));
    }

    public void runInBackground() {
        TaskExecutor.execute(new BackgroundFlushTask(this));
    }
}
