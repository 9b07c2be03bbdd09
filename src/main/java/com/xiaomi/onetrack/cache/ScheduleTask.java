/*
 * RetryHandler.flushCache posts this task. It always starts a background flush first and, when
 * forced, queues an upload message for types 0, 1 and 2, each after its configured retry interval.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.cloudconfig.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger;

public class ScheduleTask implements Runnable {
    public final RetryHandler handler;
    public final boolean force;

    public ScheduleTask(RetryHandler handler, boolean force) {
        this.handler = handler;
        this.force = force;
    }

    @Override
    public void run() {
        handler.runInBackground();
        try {
            if (force) {
                int[] iArr = new int[]{0, 1, 2};
                for (int i = 0; i < 3; i++) {
                    int j = iArr[i];
                    int retryInterval = OneTrackConfig.getRetryInterval(j);
                    // Pending messages are kept, so repeated forced calls don't push them back.
                    // Unlike scheduleMessage, a pending retry check does not block this.
                    if (!handler.hasMessages(j)) {
                        handler.sendEmptyMessageDelayed(j, retryInterval);
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, "") + e);
        }
    }
}
