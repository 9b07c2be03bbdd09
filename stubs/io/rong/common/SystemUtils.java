// Stand-in for the IM SDK (io.rong.common.SystemUtils), written from the app's calls.
package io.rong.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class SystemUtils {
    /** Name of this process, or the package name when the system does not tell. */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == Process.myPid()) return p.processName;
            }
        }
        return context.getPackageName();
    }
}
