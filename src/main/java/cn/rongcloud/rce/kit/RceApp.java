package cn.rongcloud.rce.kit;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.rce.kit.badge.BadgeHandler;
import cn.rongcloud.rce.kit.config.ContactCardModule;
import cn.rongcloud.rce.kit.config.MomentModule;
import cn.rongcloud.rce.kit.config.SightModule;
import cn.rongcloud.rce.kit.provider.ProviderConfig;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.EABConfig;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import com.dorvarex.lib.net.config.NetConfig;
import com.dorvarex.lib.sdk.base.app.BaseApplication;

/**
 * Application base of the chat kit (RCE). It sets up the kit's data layer (TaskManager with the
 * IM app server), and once the feature configuration has been synced, the IM client (IMTask.onInit
 * runs RongIM.init; the connect follows the login) and the kit's message types and providers
 * (ProviderConfig.init). It also keeps the process-wide UI state that the helpers in
 * cn.rongcloud.rce.kit.agk.util read: foreground flag, main tab index, pending chain link and the
 * video conference flag.
 */
public class RceApp extends BaseApplication {

    private static final String TAG = "RceApp";

    /**
     * Whether the app is in the foreground (GkMainHelper.updateAppState).
     */
    private static boolean appAliveState = false;
    /**
     * Selected tab of the main screen; -1 until the main screen sets one (GkMainHelper then
     * falls back to tab 1).
     */
    private static int mainTabIndex = -1;
    /**
     * Chain link (deep link) waiting to be handled once the main screen is up.
     */
    private static Uri chainLinkUri;
    /**
     * Kept next to chainLinkUri. Both stay set until a caller replaces them, because nothing here
     * clears them.
     */
    private static Bundle chainLinkBundle;
    /**
     * Whether a video conference is running.
     */
    private static boolean appVideoConferenceState = false;

    public static Application getApp() {
        return BaseApplication.getApp();
    }

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    @Override
    protected void initModuleAppLib() {
        final Context context = this;
        ActivityLifecycleManager.getInstance().init(context);
        // The screen lock's state, which the sign-in screens unlock after a successful sign-in.
        cn.rongcloud.rce.kit.lock.manager.LockManager.getInstance().init(context);
        CacheManager.getInstance().init(context);
        // Every portrait and picture load goes through GlideManager.loadImgBase, which needs its context.
        GlideManager.getInstance().init(context);
        // The meeting module's managers, which its own MeetingApp starts when it runs alone: every meeting
        // screen registers with them in onCreate.
        cn.rongcloud.sealmeeting.base.ActivityManager.getInstance().init();
        cn.rongcloud.sealmeeting.util.CountDownManager.getInstance().init();
        cn.rongcloud.sealmeeting.util.LoadingDialogManager.getInstance().init();
        cn.rongcloud.sealmeeting.net.client.ModelClient.getInstance().init();
        // The meeting library's model (join, share, host control requests), as the stand-alone meeting app set it.
        cn.rongcloud.sealmeetinglib.lib.MeetingLibManager.getInstance().setServerInfo();
        BadgeHandler.init(context);

        // Optional kit modules are found by class name; their tasks must be registered before
        // TaskManager.init.
        if (TaskManager.getInstance() == null) {
            // getTask may give null for a module that is absent, and registerTask skips null.
            registerTask(SightModule.getTask());
            registerTask(ContactCardModule.getTask());
            registerTask(MomentModule.getTask());
        }

        EABConfig eabConfig = new EABConfig.Builder()
                .setAppServer(NetConfig.BASEURL_RCE_MAIN)
                .build();
        // The tasks (and with them the IM client) start when the feature configuration arrives;
        // the message types and providers are registered after the IM client is initialised.
        TaskManager.init(context, eabConfig, null, true, new TaskManager.SyncConfigCallback() {
            @Override
            public void onFailSyncConfig(RceErrorCode errorCode) {
                // A failed sync is only logged. ProviderConfig.init then does not run, so the
                // kit's message types and providers stay unregistered.
                Log.e(TAG, "sync config failed: " + errorCode);
            }

            @Override
            public void onSuccessSyncConfig() {
                // This runs only after a successful sync.
                ProviderConfig.init(context);
            }
        });
        // This starts right after TaskManager.init is called, without waiting for the
        // configuration sync.
        new LoginStatusManager().init(context);
    }

    private static void registerTask(ITask task) {
        if (task != null) {
            TaskManager.registerTask(task);
        }
    }

    /**
     * 记录 app 是否在前台
     */
    public static void updateAppState(boolean isOnForeground) {
        // These are plain static fields with no synchronisation. They reset to their defaults when
        // the process restarts.
        appAliveState = isOnForeground;
    }

    public static boolean getAppAliveState() {
        return appAliveState;
    }

    public static void updateMainIndex(int index) {
        // The index is stored as given; -1 still means that no tab has been set.
        mainTabIndex = index;
    }

    public static int getMainTabIndex() {
        return mainTabIndex;
    }

    public static void setChainLinkUri(Uri uri) {
        chainLinkUri = uri;
    }

    public static Uri getChainLinkUri() {
        return chainLinkUri;
    }

    public static void setChainLinkBundle(Bundle bundle) {
        chainLinkBundle = bundle;
    }

    public static Bundle getChainLinkBundle() {
        return chainLinkBundle;
    }

    /**
     * 更新视频会议状态
     */
    public static void updateAppVideoConferenceState(boolean state) {
        appVideoConferenceState = state;
    }

    public static boolean getAppVideoConferenceState() {
        return appVideoConferenceState;
    }
}
