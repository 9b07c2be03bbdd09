/*
 * Singleton sink for ad events and SDK errors. report logs each event and keeps the newest ones in
 * a bounded in-memory queue, while reportError only logs. Neither method uses its context
 * argument.
 */
package com.norrinix;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Reports the ad events (show, click, cache, display, loss). The mediation's report server is not part of this
 * build: events are logged and the last ones kept in memory.
 */
public class AdResultReporter {

    /**
     * Upper bound of the queue: when the 101st event arrives, the oldest one is dropped.
     */
    private static final int MAX_KEPT = 100;
    private static final AdResultReporter INSTANCE = new AdResultReporter();

    private final Deque<AdReportEvent> recent = new ArrayDeque<>();

    public static AdResultReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, AdReportEvent event) {
        if (event == null) {
            return;
        }
        // The queue is guarded by its own lock, which getRecentEvents shares, so a snapshot never
        // sees a half-trimmed queue.
        synchronized (recent) {
            recent.addLast(event);
            while (recent.size() > MAX_KEPT) {
                recent.removeFirst();
            }
        }
        ReaperLog.debugLogTagged("AdResultReporter", "report " + event);
    }

    /** Reports an SDK error (type and message); like events, it is logged. */
    public void reportError(Context context, ErrorInfo errorInfo) {
        if (errorInfo == null) {
            return;
        }
        ReaperLog.errorTagged("AdResultReporter", "error " + errorInfo.type + ": " + errorInfo.errorMessage);
    }

    public List<AdReportEvent> getRecentEvents() {
        synchronized (recent) {
            // Returns a copy, oldest first, so callers can iterate it while new events arrive.
            return new ArrayList<>(recent);
        }
    }
}
