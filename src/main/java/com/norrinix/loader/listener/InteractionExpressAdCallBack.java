/*
 * Shows a template interaction ad once on a given Activity. It falls back to the SDK's own
 * translucent Activity when self-Activity display is enabled and the caller's Activity is
 * finishing, destroyed, or the call is off the main thread. Otherwise it records the display
 * Activity on the AdInfo and delegates to showInteractionAd. destroy dismisses any bound dialog
 * before the parent release.
 */
package com.norrinix.loader.listener;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;

import com.norrinix.AdCallbackHolder;
import com.norrinix.AdInfo;
import com.norrinix.ReaperLog;
import com.norrinix.activities.ReaperTranslucentInteractionActivity;
import com.norrinix.loader.view.InteractTemplateAdDialog;

/**
 * 插屏广告基类
 */
public abstract class InteractionExpressAdCallBack extends InteractionShowWithSelfAdCallBack {
    public static final String TAG = "InteractionExpressAdCallBack";

    /* 模板弹框对象 */
    public InteractTemplateAdDialog dialog;
    /* 是否已显示过 */
    public boolean isShown;

    @Override
    public void destroy() {
        // Any Throwable from the dismiss or from the parent destroy is printed and swallowed, so
        // callers never see it.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            super.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定模板弹框对象
     *
     * @param dialog 模板弹框对象
     */
    public void setDialog(final InteractTemplateAdDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 展示插屏广告
     *
     * @param activity 上下文
     * @return 是否展示成功
     */
    public synchronized boolean showInteractionExpressAd(Activity activity) {
        // synchronized together with isShown means the direct path shows the ad at most once per
        // instance, even with concurrent or repeated calls.
        if (isShown) {
            ReaperLog.debugLogTagged(TAG, "showInteractionExpressAd. ad is already shown");
            return false;
        }
        // Each failed check below returns false at once unless self-Activity display is enabled;
        // in that case it only clears isSuccess so the fallback runs. Example: a finishing
        // Activity with self display on skips the direct show and launches the translucent
        // Activity.
        boolean isSuccess = true;
        boolean isShowWithSelfAct = isShowWithSelfActivity();//是否用自有Activity展示
        if (activity == null) {// 未传activity不展示
            ReaperLog.debugLogTagged(TAG, "showInteractionExpressAd. activity is null");
            return false;
        }
        ReaperLog.debugLogTagged(TAG, "showInteractionExpressAd. activity: " + activity + ", " + getAdInfo());
        if (activity.isFinishing()) {// 传入的activity已关闭
            ReaperLog.debugLogTagged(TAG, "showInteractionExpressAd. activity is Finishing");
            if (!isShowWithSelfAct) {// 未开启自有Activity展示
                return false;
            }
            isSuccess = false;
        }

        // Activity.isDestroyed exists only from API 17, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {// 传入的activity已经销毁
            ReaperLog.debugLogTagged(TAG, "showInteractionExpressAd. activity is Destroyed");
            if (!isShowWithSelfAct) {// 未开启自有Activity展示
                return false;
            }
            isSuccess = false;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {// 非主线程中调用
            ReaperLog.errorTagged(TAG, "You must call showInteractionExpressAd(Activity activity) method on the main thread");
            if (!isShowWithSelfAct) {// 未开启自有Activity展示
                return false;
            }
            isSuccess = false;
        }

        if (!isSuccess && isShowWithSelfAct) {
            // 使用自有Activity展示
            AdCallbackHolder.put(this);
            ReaperTranslucentInteractionActivity.startActivity(activity, getUUID());
            return true;
        }

        isShown = true;
        AdInfo adData = getAd();
        // Also false for a null ad, so a missing AdInfo just skips setting the display Activity.
        if (adData instanceof AdInfo) {
            ReaperLog.debugLogTagged(TAG, "showInteractionExpressAd, set display activity: " + activity);
            ((AdInfo) adData).setDisplayActivity(activity);
        }

        // 展示广告
        return showInteractionAd(activity);
    }

    public abstract boolean showInteractionAd(Activity activity);

}
