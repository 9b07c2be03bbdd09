package com.norrinix;

/**
 * Reports a setup problem of an ad source to the listener and to the log.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(ReportListener listener, String level, String message) {
        // Only "e" logs as an error; any other level, null included, logs as debug.
        if ("e".equals(level)) {
            ReaperLog.errorTagged("ErrorLogger", message);
        } else {
            ReaperLog.debugLogTagged("ErrorLogger", message);
        }
        // The listener is told at every level, after logging.
        if (listener != null) {
            listener.onReport(level, message);
        }
    }
}
