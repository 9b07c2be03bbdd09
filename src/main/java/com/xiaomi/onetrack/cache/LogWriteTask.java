/*
 * Runnable that, when run on whatever executor receives it, passes one event name and its content
 * to DiagnosticLog.writeLog.
 */
package com.xiaomi.onetrack.cache;

/**
 * Appends one diagnostic log entry in the background.
 */
public class LogWriteTask implements Runnable {

    private final String eventName;
    private final String content;

    public LogWriteTask(String eventName, String content) {
        this.eventName = eventName;
        this.content = content;
    }

    @Override
    public void run() {
        DiagnosticLog.writeLog(eventName, content);
    }
}
