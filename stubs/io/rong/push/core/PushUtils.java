// Stand-in for the push SDK (io.rong.push.core.PushUtils), written from the app's calls.
package io.rong.push.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class PushUtils {
    /** The class name of this app's broadcast receiver for that action, or null. */
    public static String getPushBroadcastReceiverInfo(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> list = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return list == null || list.isEmpty() || list.get(0).activityInfo == null ? null : list.get(0).activityInfo.name;
    }
}
