package cn.rongcloud.rce.kit.agk.util;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

public class RestartAppUtils {
    /**
     * Finishes every activity and relaunches the launcher activity in a fresh task. It then kills
     * this process so all in-memory state starts over. Without a launch intent it only logs and
     * returns.
     */
    public static void restartAPP(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getApplicationContext().getPackageName());
        if (intent == null) {
            Log.e("AppUtils", "Didn't exist launcher activity.");
            return;
        }
        ActivityUtils.finishAllActivities();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.getApp().startActivity(intent);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
