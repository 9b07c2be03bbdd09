/*
 * Builds the library's single instance: a background HandlerThread handler, a main-looper UI
 * handler, a single-thread executor, and an HTTP helper wired into a TaskDispatcher, then
 * initialises shared helpers. getInstance returns null until a static init runs, and each init
 * replaces the instance. The built-in tasks, then the customized ones, are registered with the
 * dispatcher only after a feature-config sync succeeds, on the UI thread. registerTask has to be
 * called before init.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import cn.rongcloud.rce.lib.conference.ConferenceCallClient;
import cn.rongcloud.rce.lib.config.ConfigInfo;
import cn.rongcloud.rce.lib.config.EABConfig;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.db.DbHelperCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.PortraitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {
    private static final String TAG = "TaskManager";
    /**
     * A plain static field, with no synchronisation. It is assigned only by the static init.
     */
    private static TaskManager sIns;
    private Handler bgHandler;
    private Handler uiHandler;
    private EABConfig eabConfig;
    private TaskDispatcher dispatcher;
    /**
     * Filled by registerTask before init and read by initTasks, in insertion order.
     */
    private static List<ITask> customizedTaskList = new ArrayList<>();
    private ExecutorService executorService;

    public static TaskManager getInstance() {
        return sIns;
    }

    private TaskManager() {

    }

    private TaskManager(final Context context, final EABConfig eabConfig, DbHelperCallback dbHelperCallback) {
        // The thread must start first, because getLooper returns null for a HandlerThread that is
        // not alive.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        this.eabConfig = eabConfig;
        this.bgHandler = new Handler(thread.getLooper());
        this.uiHandler = new Handler(context.getMainLooper());
        this.executorService = Executors.newSingleThreadExecutor();

        // The interceptor is built before the dispatcher but receives it afterwards, because the
        // dispatcher needs the HTTP helper that already holds this interceptor.
        RceInterceptor rceInterceptor = new RceInterceptor();
        HttpClientHelper httpClientHelper = new HttpClientHelper(context, eabConfig.getAppServer(), rceInterceptor);
        this.dispatcher = new TaskDispatcher(context, httpClientHelper, bgHandler, uiHandler, dbHelperCallback);
        rceInterceptor.setDispatcher(dispatcher);
        ConferenceCallClient.init(httpClientHelper);
        FeatureConfigManager.init(context, httpClientHelper, dispatcher);

        DefaultPortraitGenerate.init(context);
        PortraitUtils.init(context);
        RceGlideManager.getInstance().init(context);
    }

    public static void init(final Context context, final EABConfig eabConfig) {
        init(context, eabConfig, null);
    }

    public static void init(final Context context, final EABConfig eabConfig,
                            DbHelperCallback dbHelperCallback) {
        init(context, eabConfig, dbHelperCallback, false, null);
    }

    public static void init(final Context context, final EABConfig eabConfig,
                            DbHelperCallback dbHelperCallback, boolean enableSyncConfig, final
                            SyncConfigCallback syncConfigCallback) {
        // sIns is assigned before the sync starts, because the sync callbacks reach the UI handler
        // through sIns.
        sIns = new TaskManager(context, eabConfig, dbHelperCallback);
        if (enableSyncConfig) {
            // The tasks are set up only after a successful config sync. With enableSyncConfig
            // false, initTasks is never called from here. A null syncConfigCallback is not told
            // the sync result.
            TaskManager.getInstance().syncConfigIfNeed(new SyncConfigCallback() {
                @Override
                public void onFailSyncConfig(final RceErrorCode errorCode) {
                    if (syncConfigCallback != null) {
                        syncConfigCallback.onFailSyncConfig(errorCode);
                    }
                }

                @Override
                public void onSuccessSyncConfig() {
                    if (syncConfigCallback != null) {
                        syncConfigCallback.onSuccessSyncConfig();
                    }
                }
            });
        }
    }

    /**
     * Always queries FeatureConfigManager. Every success runs initTasks again, which re-invokes
     * each task's onInit and resets the dispatcher state to INIT.
     */
    public void syncConfigIfNeed(final SyncConfigCallback syncConfigCallback) {
        FeatureConfigManager.getInstance().syncConfigFromServer(new Callback<ConfigInfo>() {
            @Override
            public void onSuccess(ConfigInfo configInfo) {
                sIns.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Tasks are set up on the UI thread, after the feature config has
                        // arrived, with or without a callback.
                        TaskManager.this.initTasks();
                        if (syncConfigCallback != null) {
                            syncConfigCallback.onSuccessSyncConfig();
                        }
                    }
                });
            }

            @Override
            public void onFail(final RceErrorCode errorCode) {
                // On failure the tasks stay unregistered, and the result is posted only when a
                // callback exists.
                RceLog.e(TAG, "syncConfigFromServer error:" + errorCode);
                if (syncConfigCallback != null) {
                    sIns.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            syncConfigCallback.onFailSyncConfig(errorCode);
                        }
                    });
                }
            }
        });
    }

    /**
     * Each dispatcher.init calls onInit at once, so onInit runs in this order. Later fan-outs
     * follow the dispatcher's HashSet order instead.
     */
    private void initTasks() {
        dispatcher.init(IMTask.getInstance());
        dispatcher.init(GkfwtcTask.getInstance());
        dispatcher.init(AuthTask.getInstance());
        dispatcher.init(UserTask.getInstance());
        dispatcher.init(GroupTask.getInstance());
        dispatcher.init(OrganizationTask.getInstance());
        dispatcher.init(CompanyTask.getInstance());
        dispatcher.init(CacheTask.getInstance());
        dispatcher.init(ThemeTask.getInstance());
        dispatcher.init(ConversationTask.getInstance());
        dispatcher.init(PresenceTask.getInstance());
        dispatcher.init(FriendTask.getInstance());
        dispatcher.init(QRCodeTask.getInstance());
        dispatcher.init(PinTask.getInstance());
        dispatcher.init(CallLogTask.getInstance());
        dispatcher.init(SettingTask.getInstance());
        dispatcher.init(DevicesManagerTask.getInstance());
        dispatcher.init(PublicServiceTask.getInstance());
        dispatcher.init(FavoritesTask.getInstance());

        List<ITask> list = TaskManager.getCustomizedTaskList();
        if (list.size() > 0) {
            for (ITask task : list) {
                dispatcher.init(task);
            }
        }
    }


    public EABConfig getEabConfig() {
        return eabConfig;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    public Handler getBgHandler() {
        return bgHandler;
    }

    public TaskDispatcher getDispatcher() {
        return dispatcher;
    }

    public static List<ITask> getCustomizedTaskList() {
        return customizedTaskList;
    }

    /**
     * Throws an Error once init has run. A task registered twice appears twice here, and its
     * onInit runs twice.
     */
    public static void registerTask(ITask task) {
        if (sIns != null) {
            throw new ExceptionInInitializerError("registerTask should be called before TaskManager.init()");
        }
        customizedTaskList.add(task);
    }

    /**
     * Returns the same handler as getBgHandler.
     */
    public Handler getBackgroundHandler() {
        return bgHandler;
    }

    /**
     * The executor has one thread, so submitted jobs run one at a time in submission order.
     */
    public ExecutorService getAsyncExecutor() {
        return executorService;
    }

    /**
     * syncConfigIfNeed posts both results to the UI thread.
     */
    public interface SyncConfigCallback {
        void onFailSyncConfig(RceErrorCode errorCode);

        void onSuccessSyncConfig();
    }
}
