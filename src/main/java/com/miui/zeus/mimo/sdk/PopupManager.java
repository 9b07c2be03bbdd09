/*
 * Schedules activation popups for installed apps and shows at most one at a time. enqueuePopup
 * stores a task, and after a debounce on the main looper, queuePopups moves all tasks into
 * AdInfoStore and runs startLoop on a worker thread. The loop takes the first stored ad and drops
 * it once it can no longer be shown. Otherwise it waits out the exposure interval and for a
 * focused, suitable activity, posts showPopup to the main thread and pauses until the dialog is
 * dismissed. Dialog callbacks track events, update the last exposure time and, on click, start the
 * remote install.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.action.RemoteInstallProxy;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.URLParser;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mimo_1011.xor.XorCipher;

public final class PopupManager {
    private static final int MSG_CHECK_POPUPS = 1001;
    /**
     * Used both as the debounce delay and as the polling step while the loop is paused or waiting
     * for a focused activity.
     */
    private static final long CHECK_DELAY_MS = 300;
    private static final String TAG = XorCipher.decrypt(new byte[]{}, "");
    private final PopupHandler handler = new PopupHandler(Looper.getMainLooper(), this);
    /**
     * Ads keyed by package name; a later ad for the same package replaces the earlier one.
     */
    private final Map<String, BaseAdInfo> pendingAds = new HashMap<>();
    /**
     * Tasks waiting to be moved into AdInfoStore, keyed by config id, so enqueueing the same id
     * again replaces the task.
     */
    private final Map<Long, AdRequestConfig> popupTasks = new HashMap<>();
    private PopupDialog dialog;
    /**
     * True from the moment a popup is posted until its dialog is dismissed; the loop only sleeps
     * while it is set.
     */
    private boolean paused;
    /**
     * Set while a loop runs, so a second startLoop call only runs its callback and returns.
     */
    private boolean running;
    /**
     * Set by queuePopups when it saved new tasks. It ends the wait for a focused activity so the
     * loop starts over from the first stored ad.
     */
    private boolean dismissed;
    private RemoteInstallProxy remoteInstallProxy = new RemoteInstallProxy(SdkEnvironment.getAppContext());

    private void queuePopups() {
        startLoop(new PopupCallback() {

            @Override
            public void onStart() {
                // 将 popupTasks 中的任务放到缓存队列当中去
                List<AdRequestConfig> requestConfigs = new ArrayList<>();
                for (Map.Entry<Long, AdRequestConfig> item : popupTasks.entrySet()) {
                    AdRequestConfig requestConfig = item.getValue();
                    if (requestConfig == null) {
                        continue;
                    }
                    requestConfigs.add(requestConfig);
                }
                // Clearing here means each task is saved once; tasks enqueued after this point
                // wait for the next debounced message.
                popupTasks.clear();
                dismissed = !requestConfigs.isEmpty();
                AdInfoStore.saveAds(requestConfigs, true);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Runs startLoop with no callback. It returns at once if a loop is already running, and
     * otherwise processes the stored ads until the store is empty.
     */
    public void stopLoop() {
        startLoop(null);
    }

    private void processPopupTask(AdRequestConfig config) {
        try {
            String dl = config.getDeeplink();
            // Without this flag the ad is reported as an error and no install is attempted.
            if (!config.isHandleDeeplinkViaMsaEnable()) {
                reportError(config.getDeeplink(), config.getPackageName());
                return;
            }
            String upId = config.getUpId();
            URLParser.ParsedUrl adConfig = config.getAdConfig();
            EventTracker.trackAdConfig(upId, adConfig, XorCipher.decrypt(new byte[]{}, ""), null, System.currentTimeMillis(), null
            );
            // The install result picks which event is tracked, and a failed install is also
            // reported.
            boolean install = remoteInstallProxy.install(config.getValidationInfo(), config.getPackageName(), dl);
            EventTracker.trackAdConfig(
                    config.getUpId(), config.getAdConfig(),
                    install ? XorCipher.decrypt(new byte[]{}, "") : XorCipher.decrypt(new byte[]{}, ""),
                    null, System.currentTimeMillis(), null
            );
            if (!install) {
                reportError(config.getDeeplink(), config.getPackageName());
            }
        } catch (Throwable throwable) {
            Logger.error(TAG, XorCipher.decrypt(new byte[]{}, ""), throwable);
        }
    }

    private void reportError(String dl, String pn) {
        Logger.info(TAG, XorCipher.decrypt(new byte[]{}, ""), dl);
        ErrorReportClient.getInstance().report(SdkEnvironment.getAppContext(), dl, pn);
    }

    /**
     * An ad is showable only while its install cache time has not elapsed and its package is
     * installed. For example, with loadTime 1000 and installCacheTime 5000 it stops being showable
     * at time 6000, because the age check is inclusive.
     */
    private boolean canShowAt(AdRequestConfig adRequestConfig, long showTime) {
        if (isDelayElapsed(adRequestConfig, showTime)) {
            return false;
        }
        // 判断 app 是否已安装
        if (!AndroidUtils.isPackageInstalled(SdkEnvironment.getAppContext(), adRequestConfig.getPackageName())) {
            return false;
        }
        return true;
    }

    private boolean isOnTargetActivity(AdRequestConfig adRequestConfig) {
        ActivityTracker activityTracker = ActivityTracker.getInstance();
        Activity act = activityTracker.getCurrentActivity();
        if (act == null) {
            return false;
        }
        String targetActClsName = adRequestConfig.getDownloadStartActivityClassName();
        return TextUtils.equals(targetActClsName, act.getClass().getName());
    }

    /**
     * A nonzero pop scene, or the user already being on the ad's download-start activity, makes
     * the loop keep waiting instead of showing.
     */
    private boolean shouldSkip(AdRequestConfig config) {
        if (config.getPopScene() != 0) {
            return true;
        }
        if (isOnTargetActivity(config)) {
            return true;
        }

        return false;
    }

    private boolean isDelayElapsed(AdRequestConfig config, long currTime) {
        return currTime - config.getLoadTime() >= config.getInstallCacheTime();
    }

    /**
     * Ads without a package name are ignored because the package name is the map key.
     */
    public void addPendingAd(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return;
        }
        final String pn = baseAdInfo.getPackageName();
        if (TextUtils.isEmpty(pn)) {
            return;
        }
        pendingAds.put(pn, baseAdInfo);
    }

    public BaseAdInfo removePendingAd(String pn) {
        return pendingAds.remove(pn);
    }

    public void enqueuePopup(BaseAdInfo baseAdInfo, long showTs) {
        if (baseAdInfo == null || !baseAdInfo.isPopupActivate()) {
            return;
        }
        AdRequestConfig config = AdRequestConfig.fromAdInfo(baseAdInfo, showTs);
        popupTasks.put(config.getId(), config);
        // Removing the pending message before posting debounces bursts. Several enqueues within
        // 300 ms lead to one queuePopups call 300 ms after the last one.
        handler.removeMessages(MSG_CHECK_POPUPS);
        handler.sendEmptyMessageDelayed(MSG_CHECK_POPUPS, CHECK_DELAY_MS);
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates a single instance.
     */
    public static class InstanceHolder {
        private static final PopupManager INSTANCE = new PopupManager();

        private InstanceHolder() {
        }

        public static PopupManager getInstance() {
            return INSTANCE;
        }
    }

    public static class PopupHandler extends Handler {
        private WeakReference<PopupManager> activityRef;

        public PopupHandler(Looper looper, PopupManager manager) {
            super(looper);
            activityRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }

            PopupManager activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_CHECK_POPUPS:
                    activity.queuePopups();
                    break;
            }
        }
    }

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void startLoop( final PopupCallback callback){
        ThreadPools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // onStart runs before the running check, so new tasks are saved even when another
                // loop is already active, and that loop will pick them up.
                if(callback != null)
                    callback.onStart();
                if (running) {
                    if(callback != null) {
                        callback.onFinished();
                    }
                    return;
                }
                // The loop runs until AdInfoStore is empty. A null first ad is treated as a broken
                // store and clears it.
                running = true;
                while (!AdInfoStore.isEmpty()) {
                    // While a popup is on screen the loop polls every 300 ms instead of taking the
                    // next ad.
                    if (paused) {
                        try {
                            Thread.sleep(CHECK_DELAY_MS);
                        } catch (Exception e) {
                            Logger.error(TAG, e.getMessage());
                        }
                        continue;
                    }
                    AdRequestConfig adRequestConfig = AdInfoStore.getFirstAd();
                    if (adRequestConfig == null) {
                        AdInfoStore.clear();
                        continue;
                    }
                    long currTime = System.currentTimeMillis();
                    // 已不能展示的广告直接从缓存中移除
                    if (!canShowAt(adRequestConfig, currTime)) {
                        AdInfoStore.removeAd(adRequestConfig);
                        continue;
                    }

                    // 检测是否达到上次曝光后的浏览间隔. 如果达不到, 等待浏览间隔结束再弹
                    long intervalMs = adRequestConfig.getPopExposedIntervalDuration();
                    // Waits out the rest of the exposure interval. With an interval of 10000 ms
                    // and the last exposure 2000 ms ago, deltaTs is 2000 and the thread sleeps
                    // 8000 ms. The ad is first checked against currTime plus the whole interval.
                    long deltaTs = currTime - AdInfoStore.getTime();
                    if (deltaTs < intervalMs) {
                        // 根据当时的时间为预估依据, 判断能否在等待浏览间隔后继续弹出
                        if (!canShowAt(adRequestConfig, currTime + intervalMs)) {
                            AdInfoStore.removeAd(adRequestConfig);
                            continue;
                        }
                        try {
                            Thread.sleep(intervalMs - deltaTs);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Polls until some activity has window focus and shouldSkip allows the ad, or
                    // until queuePopups sets dismissed.
                    while (!dismissed) {
                        Activity act = ActivityTracker.getInstance().getCurrentActivity();
                        if (act != null && act.hasWindowFocus() && !shouldSkip(adRequestConfig)) {
                            break;
                        }
                        try {
                            Thread.sleep(CHECK_DELAY_MS);
                        } catch (InterruptedException e) {
                            Logger.error(TAG, e.getMessage());
                        }
                    }

                    // Clears the flag and restarts with the first stored ad, which may now be one
                    // of the newly saved tasks.
                    if (dismissed) {
                        dismissed = false;
                        continue;
                    }

                    // Rechecked because the waits above may have outlasted the cache time, or the
                    // app may have been uninstalled.
                    if (!canShowAt(adRequestConfig, System.currentTimeMillis())) {
                        AdInfoStore.removeAd(adRequestConfig);
                        continue;
                    }

                    // Set before posting so the loop cannot take another ad before showPopup runs;
                    // onDismiss clears it.
                    paused = true;
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            showPopup(
                                    adRequestConfig,
                                    ActivatePopupStyleType.typeOf(adRequestConfig.getPopStyle()),
                                    System.currentTimeMillis()
                            );
                        }
                    });
                }
                running = false;
                if(callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    private void showPopup(
            final AdRequestConfig config,
            final ActivatePopupStyleType type,
            final long timestamp
    ) {
        // Tracks the show attempt, with the second label chosen by whether the current activity is
        // the ad's download-start activity.
        EventTracker.trackAdConfig(
                config.getUpId(), config.getAdConfig(),
                XorCipher.decrypt(new byte[]{}, ""),
                isOnTargetActivity(config) ? XorCipher.decrypt(new byte[]{}, "") : XorCipher.decrypt(new byte[]{}, ""),
                timestamp, ""
        );

        dismissCurrentDialog();
        dialog = type.create();
        dialog.show(config, new PopupDialog.PopupDialogListener() {
            @Override
            public void onExposed() {
                EventTracker.trackAdConfig(
                        config.getUpId(), config.getAdConfig(),
                        XorCipher.decrypt(new byte[]{}, ""),
                        type == ActivatePopupStyleType.POPUP_A ? XorCipher.decrypt(new byte[]{}, "") : XorCipher.decrypt(new byte[]{}, ""),
                        timestamp, ""
                );

                // The store writes run on the worker pool. The saved time is moved forward by the
                // exposure duration, so the next interval counts from when the popup is expected
                // to end.
                ThreadPools.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 曝光后把广告信息从缓存中删除
                        AdInfoStore.removeAd(config);
                        // 重设上次曝光时间
                        AdInfoStore.saveTime(System.currentTimeMillis() + config.getPopExposedDuration());
                    }
                });
            }

            @Override
            public void onClose(View view) {
                dismissCurrentDialog();
            }

            @Override
            public void onClick(View view) {
                EventTracker.trackAdConfig(
                        config.getUpId(), config.getAdConfig(),
                        XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""),
                        timestamp, ""
                );

                // The dialog is closed before processPopupTask starts the install.
                dismissCurrentDialog();
                processPopupTask(config);
            }

            @Override
            public void onDismiss() {
                // Clearing paused lets the loop move on; the dismissal time then becomes the last
                // exposure time. The ad itself is removed from the store only in onExposed.
                paused = false;
                dialog = null;
                EventTracker.trackAdConfig(
                        config.getUpId(), config.getAdConfig(),
                        XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), timestamp, ""
                );

                // 重设上次曝光时间
                ThreadPools.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdInfoStore.saveTime(System.currentTimeMillis());
                    }
                });
            }
        });
    }

    /**
     * Nulls the field after dismissing, so repeated calls do nothing.
     */
    private void dismissCurrentDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * onStart runs on the worker thread before the loop starts. onFinished runs when the loop
     * ends, or at once if a loop was already running.
     */
    public static interface PopupCallback {
        void onStart();
        void onFinished();
    }
}
