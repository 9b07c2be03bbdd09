/*
 * Base class for ad SDK wrappers. It keeps the application context and a creation time, and
 * declares the hooks each SDK must supply for setup, configuration and sync, async or
 * listener-based ad requests. Shared behaviour lives here: changing the personalised-ads limit
 * calls release, and uptime since construction is reported as an SDK stats event. Debug-only
 * system properties can turn on a timeout flag or delay a response. setDownloadCallback and
 * handleLaunchMiniProgram only log an error unless a subclass overrides them.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;

import com.norrinix.AdCallback;
import com.norrinix.AdInfo;
import com.norrinix.AdLoadListener;
import com.norrinix.AdRequest;
import com.norrinix.AdResult;
import com.norrinix.AdResultReporter;
import com.norrinix.DownloadCallback;
import com.norrinix.ReaperLog;
import com.norrinix.SdkStatsEvent;
import com.norrinix.TaskScheduler;
import com.norrinix.common.Device;

import java.util.Map;

public abstract class ISDKWrapper {
    public static final String TAG = "ISDKWrapper";
    public static final String APP_ID = "app_id";
    public static final String APP_KEY = "app_key";
    /**
     * Captured at construction; reportSdkStats measures uptime from this moment.
     */
    public long createTime = System.currentTimeMillis();
    public Context appContext;
    /**
     * Starts true, so personalised ads stay limited until setLimitPersonalAds(false) is called.
     */
    public boolean limitPersonalAds = true;

    public ISDKWrapper(Context context) {
        // Only the application context is kept, so the wrapper does not hold on to an Activity
        // passed in.
        this.appContext = context.getApplicationContext();
    }

    /**
     * 获取SDK版本号
     */
    public abstract String getSdkVersion();

    /**
     * 返回SDK名称
     *
     * @return SDK的名称
     */
    public abstract String getSdkName();

    public void setLimitPersonalAds(boolean limitPersonal) {
        // Only an actual change calls release; passing the current value again just logs.
        if (limitPersonalAds != limitPersonal) {
            ReaperLog.debugLogTagged(TAG, "setLimitPersonalAds is changed."
                    + " SdkName: " + getSdkName()
                    + ", limitPersonal: " + limitPersonal);
            // Assigned before release, so release and later requests already see the new value.
            limitPersonalAds = limitPersonal;
            release();
        } else {
            ReaperLog.debugLogTagged(TAG, "setLimitPersonalAds not changed."
                    + " SdkName: " + getSdkName()
                    + ", limitPersonal: " + limitPersonal);
        }
    }

    public boolean isDebugTimeoutEnabled() {
        boolean timeoutEnable = false;
        // The property is read only when debug logging is on, otherwise the result is false; for
        // an SDK named "x" the key is debug.reaper.x.timeout.
        if (ReaperLog.debugLogEnabled) {
            timeoutEnable = Device.getBooleanProperty("debug.reaper." + getSdkName() + ".timeout", false);
        }

        return timeoutEnable;
    }

    /**
     * 是否需要初始化
     */
    public abstract boolean needsInit();

    /**
     * 应用config配置
     *
     * @param config 配置对象
     */
    public abstract void applyConfig(Map<String, Object> config);

    /**
     * 广告是否准备好
     */
    public abstract boolean isReady();

    /**
     * 判断广告SDK是否支持这种广告类型
     *
     * @return 如果支持则返回true, 反则false
     */
    public abstract boolean isSupported();

    /**
     * 请求广告
     *
     * @param requestType 请求类型
     * @param adInfo      广告的请求信息, 参考AdInfo类
     * @return 返回广告请求的结果信息
     * @throws Exception SDK内部可能抛出异常,由SDK的请求调用处进行捕获
     */
    public abstract AdResult requestAd(int requestType, AdInfo adInfo) throws Exception;

    /**
     * 请求广告
     *
     * @param adInfo 广告的请求信息, 参考AdInfo类
     * @throws Exception SDK内部可能抛出异常,由SDK的请求调用处进行捕获
     */
    public abstract void requestAdSync(AdInfo adInfo, AdCallback callback) throws Exception;

    /**
     * 请求广告
     *
     * @param adInfo   广告的请求信息, 参考AdInfo类
     * @param callback 广告请求结果的回调
     * @throws Exception SDK内部可能抛出异常,由SDK的请求调用处进行捕获
     */
    public abstract void requestAdAsync(AdInfo adInfo, AdCallback callback) throws Exception;

    public abstract void loadAdWithListener(Activity activity, AdRequest adRequest, AdLoadListener listener);

    /**
     * 设置广告下载进度回调
     */
    public void setDownloadCallback(DownloadCallback callback) {
        ReaperLog.errorTagged(TAG, getSdkName() + " setDownloadCallback not implement");
    }

    /**
     * 释放广告请求资源
     */
    public abstract void release();

    /**
     * SDK内部统计
     */
    public void reportSdkStats() {
        SdkStatsEvent sdkStatsEvent = new SdkStatsEvent();
        sdkStatsEvent.sdkName = getSdkName();
        sdkStatsEvent.sdkVersion = getSdkVersion();
        // Milliseconds since construction; created at 1000 and reported at 4500 gives an uptime of
        // 3500.
        sdkStatsEvent.uptime = System.currentTimeMillis() - createTime;
        sdkStatsEvent.stampReportTime();
        AdResultReporter.getInstance().report(appContext, sdkStatsEvent);
    }

    /**
     * 处理小程序唤醒
     */
    public void handleLaunchMiniProgram(AdInfo adInfo) {
        ReaperLog.errorTagged(TAG, getSdkName() + " handleLaunchMiniProgram not implement. " + adInfo);
    }

    public void onStop() {
    }

    public void waitAndRespond() {
        // Without a callback, only the optional debug delay happens, and it blocks the caller.
        waitAndRespond(null);
    }

    public void waitAndRespond(final TaskScheduler.ResponseCallback responseCallback) {
        if (ReaperLog.debugLogEnabled) {
            // The delay comes from a system property and applies only with debug logging on; zero
            // or a negative value means no delay.
            final long delayTime = Device.getLongProperty("debug.reaper.delay.response", 0L);
            if (delayTime > 0) {
                ReaperLog.debugLogTagged(TAG, "waitingAndResponseRequestResult response delay start. delayTime: " + delayTime);
                // With a callback, the delay is posted to TaskScheduler and this method returns at
                // once; the callback runs when the posted task fires.
                if (responseCallback != null) {
                    TaskScheduler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ReaperLog.debugLogTagged(TAG, "waitingAndResponseRequestResult response delay end. delayTime: " + delayTime);
                            responseCallback.run();
                        }
                    }, delayTime);
                    return;
                }
                // Without a callback, the calling thread sleeps for the whole delay; an interrupt
                // ends the sleep early and is only logged.
                try {
                    Thread.sleep(delayTime);
                } catch (InterruptedException e) {
                    ReaperLog.debugLogTagged(TAG, "response delay error. delayTime: " + delayTime);
                }
                ReaperLog.debugLogTagged(TAG, "waitingAndResponseRequestResult response delay end. delayTime: " + delayTime);
            }
        }

        // Reached when there is no delay, or after the blocking sleep; here the callback runs on
        // the caller's thread.
        if (responseCallback != null) {
            responseCallback.run();
        }
    }

}
