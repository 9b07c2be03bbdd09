/*
 * Handles multi-device management for the signed-in account. onInit registers a receive-message
 * router that reacts to multi-client requests, presence updates, device-monitor commands and
 * user-type changes, mostly by updating cache state and re-posting the message on EventBus. The
 * remaining methods are HTTP wrappers that read the multi-client status, save the mobile-notify
 * setting, and lock or unlock the PC client; each forwards the outcome to an optional callback.
 * The static flags webIsOnline and isNotification are shared state that the router reads on every
 * message. onConnectSuccess turns push receiving on at most once per user, using a
 * SharedPreferences flag.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.content.SharedPreferences;

import cn.rongcloud.common.util.SystemUtil;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.message.RCEDeviceMonitorMessage;
import cn.rongcloud.rce.lib.message.RCEMultiClientMessage;
import cn.rongcloud.rce.lib.message.UserTypeChangedMessage;
import cn.rongcloud.rce.lib.model.DevicesManagerStatusInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.imkit.utils.language.LangUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.DeviceUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 多端管理
 */
public class DevicesManagerTask extends ITask {

    /**
     * SP 本地查询 设备管理推送信息
     */
    public static final String RCE_PUSH_SETTING_SP = "RcePushSettingSp";

    /** 获取设备管理状态 */
    public static final String SCOPE = "multiclient";
    /**
     * Base path for the GET in getDevicesManagerStatus.
     */
    private static final String MULTI_CLIENT = "/usetting/multiclient/";
    private static final String PUT_MOBILE_NOTIFY = "/usetting/multiclient/mobile_notify";

    /** 锁定手机解锁桌面端 */
    public static final String PC_LOCK_SCREEN = "pc_lock_screen";
    public static final String MOBILE_NOTIFY = "mobile_notify";
    private static final String LOCK = "/user/multi_client/lock_screen";
    private static final String UNLOCK = "/user/multi_client/unlock_screen";

    /**
     * Wall-clock time at which the last accepted user-type change was processed; it is public
     * static so it can be read without an instance.
     */
    public static long receiveUserTypeTime;

    private DevicesManagerTask() {
    }

    /**
     * Holder idiom: the single instance is created when SingleTonHolder is first touched, and JVM
     * class initialisation guarantees it is created only once.
     */
    public static DevicesManagerTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private static class SingleTonHolder {
        private static DevicesManagerTask sIns = new DevicesManagerTask();
    }

    //是否需要推送
    public static boolean isNotification = false;
    //web是否在线
    public static boolean webIsOnline = false;

    @Override
    public void onInit(final Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);

        // The router sees every received message, whatever its type. Each call to onInit adds
        // another router.
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {

            @Override
            public boolean onReceived(final Message message, final int left, boolean hasPackage, boolean offline) {
                MessageContent msgContent = message.getContent();
                if (msgContent instanceof RCEMultiClientMessage) {
                    RCEMultiClientMessage multiClientMessage = (RCEMultiClientMessage) msgContent;

                    // Requests sent at or before the cache refresh time are dropped. For example,
                    // with a refresh time of 1000 and a sentTime of 900, nothing happens.
                    if (CacheTask.getInstance().getRefreshTime() < message.getSentTime()) {
                        // Only the REQUEST action is handled, matched on the enum's numeric value;
                        // other actions fall through silently.
                        if (multiClientMessage.getActionType().getValue() == RCEMultiClientMessage.ActionType.REQUEST.getValue()) {
                            EventBus.getDefault().post(multiClientMessage);
                            // The EventBus post serves a foreground UI, while a background app
                            // instead gets a local notification via sendNotification.
                            if (SystemUtil.isInBackground(context))
                                sendNotification(context, message);
                        }
                    }
                } else if (msgContent instanceof PresenceNotificationMessage) {
                    // Presence 在线状态通知
                    PresenceNotificationMessage presenceMessage = (PresenceNotificationMessage) msgContent;
                    // Presence titled "Login_Status_Mobile" and presence about other users are
                    // ignored. Any value other than "offline", including null, marks the web
                    // client as online.
                    if (!"Login_Status_Mobile".equals(presenceMessage.getTitle())
                            && CacheTask.getInstance().getUserId().equals(presenceMessage.getTargetId())) {
                        if ("offline".equals(presenceMessage.getValue())) {
                            webIsOnline = false;
                        } else {
                            webIsOnline = true;
                        }
                    }
                } else if (msgContent instanceof RCEDeviceMonitorMessage) {
                    RCEDeviceMonitorMessage deviceMonitorMessage = (RCEDeviceMonitorMessage) msgContent;
                    // Messages sent before the last login are ignored, so stale commands are not
                    // acted on.
                    if (CacheTask.getInstance().getLoginLastTime() < message.getSentTime()) {
                        String deviceId = DeviceUtils.getDeviceId(context);
                        // A monitor message only applies when its device id equals this device's
                        // id.
                        if (deviceMonitorMessage.getDeviceId().equals(deviceId)) {

                            // appKey is read before the caches are cleared so it can still be
                            // logged. cleanAppCache runs before the cache clears because it builds
                            // its paths from getCacheAppkey and getUserId.
                            if (deviceMonitorMessage.getActionType().getValue() == RCEDeviceMonitorMessage.ActionType.CLEAR.getValue()) {
                                String appKey = CacheTask.getInstance().getAppKey();
                                cleanAppCache();
                                CacheTask.getInstance().clearAccountCache();
                                CacheTask.getInstance().clearAllCache();
                                CacheTask.getInstance().cleanCurrentLoginRecord();
                                RceLog.e("DeviceMonitor appKey:", appKey);
                            }
                            // Posted for every action type addressed to this device, not only
                            // CLEAR.
                            EventBus.getDefault().post(deviceMonitorMessage);
                        }
                    }
                } else if (msgContent instanceof UserTypeChangedMessage) {
                    UserTypeChangedMessage userTypeMessage = (UserTypeChangedMessage) msgContent;
                    // An accepted user-type change wipes all cached data and the current login
                    // record before listeners are notified through EventBus.
                    if (CacheTask.getInstance().getLoginLastTime() < message.getSentTime()) {
                        receiveUserTypeTime = System.currentTimeMillis();
                        CacheTask.getInstance().clearAllCache();
                        CacheTask.getInstance().cleanCurrentLoginRecord();
                        EventBus.getDefault().post(userTypeMessage);
                    }
                }
                // Returns true only when both static flags are set, regardless of which message
                // type arrived.
                if (webIsOnline && isNotification) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取设备管理状态
     */
    public void getDevicesManagerStatus(final SimpleResultCallback<DevicesManagerStatusInfo> callback) {
        // The parsed DevicesManagerStatusInfo is passed through unchanged; a null callback makes
        // the request fire-and-forget.
        taskDispatcher.getHttpClientHelper().get(MULTI_CLIENT, new HttpClientHelper.Callback<DevicesManagerStatusInfo>() {
            @Override
            public void onSuccess(DevicesManagerStatusInfo devicesManagerStatusInfo) {
                if (callback != null) {
                    callback.onSuccess(devicesManagerStatusInfo);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 保存设备管理推送信息
     */
    public void setNotificationStatus(final boolean isNotify, final BooleanResultCallback callback) {
        // Sends the body {"value": isNotify} by PUT. Success is reported as true without
        // inspecting the returned GsonBaseInfo.
        Map<String, Object> map = new HashMap<>();
        map.put("value", isNotify);
        taskDispatcher.getHttpClientHelper().put(PUT_MOBILE_NOTIFY, map, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 锁定web
     */
    public void setComputerLock(final BooleanResultCallback callback) {
        // The request body names only the PC platform value; the server endpoint decides what gets
        // locked.
        Map<String, Object> map = new HashMap<>();
        map.put("platform", RCEMultiClientMessage.PlatformType.PC.getValue());
        taskDispatcher.getHttpClientHelper().post(LOCK, map, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * 解锁web
     */
    public void setComputerUnLock(final BooleanResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", RCEMultiClientMessage.PlatformType.PC.getValue());
        // Same body as setComputerLock; only the endpoint differs.
        taskDispatcher.getHttpClientHelper().post(UNLOCK, map, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo gsonBaseInfo) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    private void cleanAppCache() {
        // The path is built as filesDir/<cacheAppkey>/<userId>/storage; for example, key "k" and
        // user "u1" give ".../files/k/u1/storage".
        String appCacheDirPath = context.getFilesDir().getPath() + "/" + CacheTask.getInstance().getCacheAppkey() + "/" + CacheTask.getInstance().getUserId() + "/storage"; //app cache 文件夹路径
        File appCacheDir = new File(appCacheDirPath);
        if (appCacheDir.exists()) {
            // File.delete removes only an empty directory, so the folder's contents are deleted
            // first.
            deleteRecursively(appCacheDir);
        }
        // Runs even when the storage folder was absent. The database name is userId + "_rce_db",
        // so user "u1" maps to "u1_rce_db".
        context.deleteDatabase(CacheTask.getInstance().getUserId() + "_rce_db");
    }

    /**
     * Depth-first delete: listFiles returns null for a plain file, which ends the recursion. Each
     * delete's boolean result is ignored, so a partial failure is not reported.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Builds a local push shown as a system conversation under the sender's target id, titled
     * "RCE" and asking the user to unlock the PC client.
     */
    public void sendNotification(Context context, Message message) {
        PushNotificationMessage pushNotificationMessage = new PushNotificationMessage();
        pushNotificationMessage.setObjectName(message.getObjectName());
        pushNotificationMessage.setTargetId(message.getTargetId());
        pushNotificationMessage.setReceivedTime(message.getReceivedTime());
        pushNotificationMessage.setConversationType(RongPushClient.ConversationType.SYSTEM);
        pushNotificationMessage.setPushTitle("RCE");
        // Chinese text is used only when the current app language equals the China locale; every
        // other language gets English.
        if (LangUtils.getCurrentLanguage(context).value().equals(LangUtils.RCLocale.LOCALE_CHINA.value()))
            pushNotificationMessage.setPushContent("解锁你的电脑端 RCE");
        else
            pushNotificationMessage.setPushContent("Unlock RCE on your PC");
        RongPushClient.sendNotification(context, pushNotificationMessage);
    }

    /**
     * 设置默认的 push 状态至开启
     */
    public void setDefaultPushSetting() {
        // Only the error path acts. When reading the push status fails with anything other than
        // RC_PUSHSETTING_CONFIG_NOT_OPEN, push receiving is switched on, and the outcome of that
        // call is ignored.
        RongIMClient.getInstance().getPushReceiveStatus(new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (e != RongIMClient.ErrorCode.RC_PUSHSETTING_CONFIG_NOT_OPEN) {
                    RongIMClient.getInstance().setPushReceiveStatus(true, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onConnectSuccess(String userId) {
        super.onConnectSuccess(userId);
        // The flag key is per user, for example "isSettingPush_u1". It is written right after the
        // request starts rather than on its success, so a failed attempt is not retried on later
        // connects.
        SharedPreferences sp = context.getSharedPreferences(RCE_PUSH_SETTING_SP, Context.MODE_PRIVATE);
        if (!sp.getBoolean("isSettingPush_" + userId, false)) {
            setDefaultPushSetting();
            sp.edit().putBoolean("isSettingPush_" + userId, true).apply();
        }
    }
}
