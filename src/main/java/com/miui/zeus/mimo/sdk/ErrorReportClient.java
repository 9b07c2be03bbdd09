/*
 * Eager singleton whose report writes one warning containing the package name and the download
 * link; the context argument is not used, and nothing is returned to the caller.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

/**
 * Reports a popup that could not be shown (download link, package). No report server is reachable from this
 * build: the report is logged.
 */
public class ErrorReportClient {

    private static final ErrorReportClient INSTANCE = new ErrorReportClient();

    public static ErrorReportClient getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String downloadLink, String packageName) {
        Logger.warn("ErrorReportClient", "not shown: " + packageName + " " + downloadLink);
    }
}
