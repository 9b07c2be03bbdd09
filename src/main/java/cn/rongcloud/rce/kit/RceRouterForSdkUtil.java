/*
 * Opens the map preview activity for a location message and reports whether starting it worked.
 * The result is false when the activity cannot be started, for example if it is not declared, and
 * true otherwise. NEW_TASK lets this run from a context that is not an Activity.
 */
package cn.rongcloud.rce.kit;

import android.content.Context;
import android.content.Intent;

import io.rong.common.RLog;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.location.AMapPreviewActivity;

/**
 *  融云 SDK 进行路由跳转
 */
public class RceRouterForSdkUtil {
    private static final String TAG = "RceRouterForSdkUtil";
    public static boolean startToLocationPage(Context context, LocationMessage locationMessage) {
        try {
            // The message is passed under the "location" extra, which the preview activity reads.
            Intent intent = new Intent(context, AMapPreviewActivity.class);
            intent.putExtra("location", locationMessage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            RLog.i(TAG, "Not default AMap Location");
            RLog.e(TAG, "onItemClick", e);
            return false;
        }
        return true;
    }


}
