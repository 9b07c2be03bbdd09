/*
 * Receives push callbacks from the SDK's receiver base class. On arrival it sets the launcher
 * badge to 1 and leaves the notification itself to the SDK. Taps are routed by message object
 * name, as in RcePushEvent's business handler: pinned messages open the conversation list, and
 * multi-client messages open a screen after an asynchronous device-status check. A failed
 * third-party push registration of one type is reported to the app as a sticky EventBus event.
 */
package cn.rongcloud.rce.kit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.rongcloud.rce.kit.agk.util.RouterUtils;
import cn.rongcloud.rce.kit.ui.login.RCEMultiClientActivity;
import cn.rongcloud.rce.lib.DevicesManagerTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.DevicesManagerStatusInfo;
import cn.rongcloud.rce.lib.model.Event;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.greenrobot.eventbus.EventBus;

public class RcePushReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        // The badge is set to exactly 1 on each arrival, not incremented.
        setBadgeNum(context,1);
        RceLog.e(getClass().getSimpleName(), "onNotificationMessageArrived: message内容为: " + message.getPushContent());
        // Returning false leaves the arrival to the SDK, which posts its own notification for it.
        return false;
    }



    /**
     * 通过华为桌面的 badge 接口设置角标数
     */
    public void setBadgeNum(Context context, int num) {
        // Calls the launcher's badge content provider with the package, a launcher activity class
        // name and the count. Any exception, such as the provider being absent, is ignored so that
        // arrival handling continues.
        try {
            Bundle bunlde = new Bundle();
            bunlde.putString("package", context.getPackageName());
            bunlde.putString("class", "com.dorvarex.lib.config.gkfwtc.ui.activity.SplashGkfwtcActivity");
            bunlde.putInt("badgenumber", num);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onNotificationMessageClicked(final Context context, PushType pushType, PushNotificationMessage message) {
        Log.e("PushDebug", "onNotificationMessageClicked: " + pushType);
        // A null object name throws here; no try block surrounds this method.
        if (message.getObjectName().equals("RCE:Pin")) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
            builder.appendPath("conversationlist");
            builder.appendQueryParameter("isFromPush", "true");
            intent.setData(builder.build());
            intent.putExtra("initialTabIndex", 0);
            context.startActivity(intent);
            return true;
        } else if (message.getObjectName().equals("RCE:MultiClient")) {
            // Returns true at once while the status query runs. The screen is chosen only in the
            // success callback, and only if an entry named pc_lock_screen exists.
            DevicesManagerTask.getInstance().getDevicesManagerStatus(new SimpleResultCallback<DevicesManagerStatusInfo>() {

                @Override
                public void onSuccessOnUiThread(DevicesManagerStatusInfo devicesManagerStatusInfo) {
                    for (DevicesManagerStatusInfo.DataBean databean : devicesManagerStatusInfo.getData()) {
                        if (databean.getName().equals("pc_lock_screen")) {
                            if (Boolean.parseBoolean(databean.getValue())) {
                                Intent mIntent = new Intent(context, RCEMultiClientActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(mIntent);
                            } else {
                                RouterUtils.skipToMainWithFlag(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                        }
                    }
                }

            });
            return true;
        } else if (message.getObjectName().equals("app:srfw")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // Only that push type with a nonzero result code is reported. Posting sticky keeps the
        // last event for subscribers that register later.
        if (pushType.equals(PushType.HUAWEI) && resultCode != 0){
            Event.ResolveHWPushEvent event = new Event.ResolveHWPushEvent();
            event.setErrorCode(resultCode);
            EventBus.getDefault().postSticky(event);
        }
    }
}
