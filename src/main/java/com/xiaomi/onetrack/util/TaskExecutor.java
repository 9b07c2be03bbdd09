package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.cache.LogWriteTask;
import com.xiaomi.onetrack.cache.PendingEventSender;
import com.xiaomi.onetrack.cloudconfig.FetchConfigTask;
import com.xiaomi.onetrack.cloudconfig.ReportTask;

public class TaskExecutor {
    public static void execute(LogWriteTask a0) {}
    public static void execute(PendingEventSender a0) {}
    public static void execute(FetchConfigTask a0) {}
    public static void execute(ReportTask a0) {}
}
