/*
 * Looks up the shared task dispatcher, sends one GET for the version path through its HTTP helper,
 * and turns the helper's answer into a call on the caller's Callback. Both outcomes of the request
 * go through post, which queues the Runnable on the dispatcher's UI handler or runs it at once on
 * the current thread when there is no handler. Nothing is kept between calls, so each check starts
 * from a fresh lookup of TaskManager.
 */
package cn.rongcloud.rce.kit.update;

import android.content.Context;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskDispatcher;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.model.AppVersionInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

/**
 * Asks the RCE server for the newest Android app version ({@link #APP_VERSION}, platform "android"); the answer
 * comes as an {@link AppVersionInfo} on the UI thread. Fails (RceErrorCode.UNKNOWN) before the task layer is
 * up.
 */
public class UpdateApp {
    public static final String APP_VERSION = "/misc/app_version?platform=android";

    /**
     * Private constructor: the class offers only static members and is never instantiated.
     */
    private UpdateApp() {
    }

    public static void checkUpdate(Context context, final Callback<AppVersionInfo> callback) {
        TaskManager manager = TaskManager.getInstance();
        final TaskDispatcher dispatcher = manager == null ? null : manager.getDispatcher();
        // A missing dispatcher or HTTP helper is reported synchronously on the caller's thread,
        // not through post, and no request is sent.
        if (dispatcher == null || dispatcher.getHttpClientHelper() == null) {
            if (callback != null) {
                callback.onFail(RceErrorCode.UNKNOWN);
            }
            return;
        }
        dispatcher.getHttpClientHelper().get(APP_VERSION, new HttpClientHelper.Callback<AppVersionInfo>() {
            @Override
            public void onSuccess(final AppVersionInfo info) {
                post(dispatcher, new Runnable() {
                    @Override
                    public void run() {
                        // A null callback still lets the request go out; the result is simply
                        // dropped on the UI side.
                        if (callback == null) {
                            return;
                        }
                        // A successful response with no parsed body becomes onFail(UNKNOWN), so
                        // onSuccess never receives null.
                        if (info == null) {
                            callback.onFail(RceErrorCode.UNKNOWN);
                        } else {
                            callback.onSuccess(info);
                        }
                    }
                });
            }

            @Override
            public void onFail(final RceErrorCode errorCode) {
                post(dispatcher, new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFail(errorCode);
                        }
                    }
                });
            }
        });
    }

    private static void post(TaskDispatcher dispatcher, Runnable runnable) {
        // Without a UI handler the callback runs on whatever thread the HTTP helper delivered its
        // result on, so callers cannot rely on being on the main thread.
        if (dispatcher.getUiHandler() != null) {
            dispatcher.getUiHandler().post(runnable);
        } else {
            runnable.run();
        }
    }
}
