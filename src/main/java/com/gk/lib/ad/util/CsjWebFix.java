/*
 * Sets a per-process WebView data directory suffix on Android 9 and later, so the processes of one
 * app do not share WebView data.
 */
package com.gk.lib.ad.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dorvarex.lib.config.platform.extension.ContextExtensionsKt;

public class CsjWebFix {

    /**
     * Android 9 及以上按进程设置 WebView 数据目录后缀
     */
    public static void fixWebView(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ContextExtensionsKt.getProcessName(context);

            String packageName = context.getPackageName();

            if (TextUtils.isEmpty(processName)) {
                // Fallback when no name is found: package "app" with pid 1234 gives the suffix
                // "app1234".
                processName = packageName + android.os.Process.myPid();
            }
            if (!packageName.equals(processName)) {
                try {
                    // Android throws if WebView has already started in this process, so this must
                    // run before any WebView is created.
                    WebView.setDataDirectorySuffix(processName);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    WebView.setDataDirectorySuffix(packageName);
                } catch (Exception e) {
                }
            }
        }
    }
}
