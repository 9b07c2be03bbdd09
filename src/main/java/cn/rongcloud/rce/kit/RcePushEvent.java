package cn.rongcloud.rce.kit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.agk.util.RouterUtils;
import cn.rongcloud.rce.kit.ui.login.RCEMultiClientActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.DevicesManagerTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.DevicesManagerStatusInfo;

import io.rong.push.PushEventListener;
import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.common.RLog;
import io.rong.push.core.PushUtils;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 推送通知消息展示和点击回调;
 */
public class RcePushEvent implements PushEventListener {
    private static final String TAG = "RcePushEvent";

    /**
     * 通知栏消息点击事件
     *
     * @param pushNotificationMessage 点击的推送消息实体 信息
     * @return 是否拦截 if true ，sdk 内部不处理，若false 需要 sdk 处理
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        RLog.e(TAG, "onNotificationMessageClicked");
        try {
            boolean flag = onClickNotificationBusiness(context,pushNotificationMessage);
            // A true result means the business handler already opened a screen or chose to ignore
            // the tap, so no deep link is built.
            if (flag)return true;
            Uri.Builder builder = Uri.parse("rong://" + context.getPackageName())
                    .buildUpon();
            RLog.d(TAG, "onNotificationMessageClicked: start Custom activity :" + pushNotificationMessage.getIntent());
            String targetId;
            // Messages without a target id, such as private ones, fall back to the sender id as
            // the conversation to open.
            if (TextUtils.isEmpty(pushNotificationMessage.getTargetId())) {
                targetId = pushNotificationMessage.getSenderId();
            } else {
                targetId = pushNotificationMessage.getTargetId();
            }
            String conversationType = "";
            // conversationType stays empty when the type or its name is missing, which later
            // forces the conversationlist route.
            if (pushNotificationMessage.getConversationType() != null && !TextUtils.isEmpty(pushNotificationMessage.getConversationType().getName())) {
                conversationType = pushNotificationMessage.getConversationType().getName();
            }
            boolean isFromPush = false;
            // Only offline and admin sources count as coming from push; the flag is passed on as
            // the string "true" or "false".
            if (pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE)
                    || pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
                isFromPush = true;
            }
            String param = isFromPush + "";
            // Admin pushes always use the push_message path, whatever target or conversation type
            // they carry.
            if (pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
                RLog.e(TAG, " push in sourceType is fromAdmin ");
                builder.appendPath("push_message")
                        .appendQueryParameter("targetId", targetId)
                        .appendQueryParameter("pushContent", pushNotificationMessage.getPushContent())
                        .appendQueryParameter("pushData", pushNotificationMessage.getPushData())
                        .appendQueryParameter("extra", pushNotificationMessage.getExtra())
                        .appendQueryParameter("isFromPush", param);
            } else {
                if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(conversationType)) {
                    RLog.e(TAG, " targetId and conversationType is not null ");
                    String pushTitle;
                    // The title falls back from push title to target user name to sender name, and
                    // becomes "" if all are empty.
                    if (!TextUtils.isEmpty(pushNotificationMessage.getPushTitle())) {
                        pushTitle = pushNotificationMessage.getPushTitle();
                    } else if (!TextUtils.isEmpty(pushNotificationMessage.getTargetUserName())) {
                        pushTitle = pushNotificationMessage.getTargetUserName();
                    } else {
                        pushTitle = pushNotificationMessage.getSenderName();
                    }
                    String title = pushTitle != null ? pushTitle : "";
                    builder.appendPath("conversation")
                            .appendPath(conversationType)
                            .appendQueryParameter(Const.TARGET_ID, targetId)
                            .appendQueryParameter("title", title)
                            .appendQueryParameter("isFromPush", param);
                } else {
                    RLog.e(TAG, " targetId and conversationType is null ");
                    // Without both a target and a conversation type there is no conversation to
                    // open, so the list is shown instead.
                    builder.appendPath("conversationlist")
                            .appendQueryParameter("isFromPush", param);
                }
            }
            context.getPackageName();
            Intent intent = Intent.parseUri(builder.toString(), Intent.URI_INTENT_SCHEME);
            intent.putExtra("pushType", pushType.getName());
            intent.putExtra("message", pushNotificationMessage);
            // NEW_TASK is required because the context here may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            RLog.e(TAG, e.getMessage());
            // Any failure above, including a missing object name or source type, ends here, so the
            // tap is still delivered as a broadcast.
            goDefaultActivity(context, pushType, pushNotificationMessage, "io.rong.push.intent.MESSAGE_CLICKED");
        }
        // Returns true on both the success path and the fallback path, so the SDK never runs its
        // own click handling for these taps.
        return true;

    }

    /**
     * Despite its name, this sends a broadcast rather than starting an activity. setPackage limits
     * delivery to receivers in this app.
     */
    private void goDefaultActivity(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage, String actionNotificationMessageClicked) {
        Intent intent = new Intent();
        intent.setAction(actionNotificationMessageClicked);
        intent.putExtra("pushType", pushType.getName());
        intent.putExtra("message", pushNotificationMessage);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Picks a screen from the message object name and returns true when the tap is consumed.
     * RCE:Pin opens the conversation list on tab 0, RCE:MultiClient opens a screen chosen by
     * device status, app:srfw is swallowed, and any other name returns false.
     */
    public boolean onClickNotificationBusiness(Context context, PushNotificationMessage notificationMessage) {
        if (notificationMessage.getObjectName().equals("RCE:Pin")) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
            builder.appendPath("conversationlist");
            builder.appendQueryParameter("isFromPush", "true");
            intent.setData(builder.build());
            intent.putExtra("initialTabIndex", 0);
            context.startActivity(intent);
            return true;
        } else if (notificationMessage.getObjectName().equals("RCE:MultiClient")) {
            // The status query is asynchronous and true is returned before it finishes. Only the
            // success callback is overridden here, so nothing opens unless the query succeeds.
            DevicesManagerTask.getInstance().getDevicesManagerStatus(new SimpleResultCallback<DevicesManagerStatusInfo>() {

                @Override
                public void onSuccessOnUiThread(DevicesManagerStatusInfo devicesManagerStatusInfo) {
                    // Nothing opens if no entry is named pc_lock_screen.
                    for (DevicesManagerStatusInfo.DataBean databean : devicesManagerStatusInfo.getData()) {
                        if (databean.getName().equals("pc_lock_screen")) {
                            // parseBoolean accepts "true" in any letter case. Anything else,
                            // including null, goes to the main screen.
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
        } else if (notificationMessage.getObjectName().equals("app:srfw")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false for non-call messages or when no receiver is declared for the call-invite
     * action. Otherwise it sends an explicit broadcast to that receiver and returns true.
     */
    public boolean handleVoIPNotification(Context context, PushNotificationMessage notificationMessage, String flag) {
        if (!isVoIPMessage(notificationMessage.getObjectName())) {
            return false;
        }

        Intent intent = new Intent();
        String voipReceiver = PushUtils.getPushBroadcastReceiverInfo(context, "action.push.CallInviteMessage");
        if (TextUtils.isEmpty(voipReceiver)) {
            RLog.i("PushMessageReceiver", "no receiver to handle voip message!");
            return false;
        }
        intent.setComponent(new ComponentName(context, voipReceiver));
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", notificationMessage);

        // The flag picks the action. A flag matching neither constant still sends the broadcast,
        // but with no action set.
        if ("io.rong.push.intent.MESSAGE_ARRIVED".equals(flag)) {
            intent.setAction("action.push.CallInviteMessage");
        } else if ("io.rong.push.intent.MESSAGE_CLICKED".equals(flag)) {
            intent.setAction("action.push.CallInviteMessage.CLICKED");
        }
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * Empty or null names are not call messages; only the three listed call signalling names
     * match.
     */
    private boolean isVoIPMessage(String objName) {
        if (TextUtils.isEmpty(objName)) {
            return false;
        }
        return objName.equals("RC:VCInvite")
                || objName.equals("RC:VCModifyMem")
                || objName.equals("RC:VCHangup");
    }

    /**
     * 用来支持处理通知消息被接收的业务代码逻辑
     * 目前不做任何处理
     *
     * @param pushNotificationMessage 接收到的推送消息实体 信息
     * @return 是否拦截 if true ，sdk 内部不处理，若 false 需要 sdk 处理
     */
    @Override
    public boolean preNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Returning false lets the SDK post its notification as usual.
        return false;
    }

    /**
     * 用来支持处理通知消息被接收的业务代码逻辑
     * 目前不做任何处理
     *
     * @param pushNotificationMessage 接收到的推送消息实体 信息
     */
    @Override
    public void afterNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {

    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {

    }
}
