/*
 * Decides, each time the app returns to the foreground, whether to open AdHotActivity as a
 * hot-launch ad. onEnterBackground saves the current time in MMKV and clears the cold-start flag.
 * onEnterForeground then runs checkHotLaunch on the shared instance, unless setColdStart(true)
 * flagged a cold start. checkHotLaunch compares the saved time with now and reads a shown flag
 * kept in the same MMKV store.
 */
package cn.rongcloud.rce.kit.agk.hotlaunch;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.norrinix.loader.ReaperAdSDK;
import com.gk.lib.ad.constant.AdConstants;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

public class HotLaunchAdManager {
    public static String HotLaunchAd = "HotLaunchAd";
    public static final String KEY_CALENDAR_LAST_HOT_LOAD_TIME = "reaper_last_hot_load_time";
    /**
     * The gap in milliseconds, 30 * 1000 = 30000, that must pass after the app last went to the
     * background before the ad may open again.
     */
    public static long HOT_LAUNCH_LIMIT_DURATION = 30 * 1000;

    private final String TAG = "HotLaunchAdManager";

    public static final String KEY_HOT_LOAD_SHOW = "hot_load_show";

    /**
     * Set to true through setColdStart so the next foreground entry skips the check;
     * onEnterBackground resets it to false.
     */
    private volatile boolean mColdStart = false;

    public void setColdStart(boolean coldStart) {
        LogUtils.i(TAG, "setColdStart:" + coldStart);
        mColdStart = coldStart;
    }

    public void onEnterForeground(Activity activity) {
        LogUtils.i(TAG, "onEnterForeground mColdStart:" + mColdStart);
        if (!mColdStart) {
            getInstance().checkHotLaunch(activity);
        }
    }

    public void onEnterBackground() {
        mColdStart = false;
        LogUtils.i(TAG, "onEnterBackground");
        MmkvUtil.putLong(HotLaunchAd, KEY_CALENDAR_LAST_HOT_LOAD_TIME, System.currentTimeMillis());
    }

    private static HotLaunchAdManager mInstance;

    public HotLaunchAdManager() {
    }

    public static HotLaunchAdManager getInstance() {
        if (mInstance == null) {
            synchronized (HotLaunchAdManager.class) {
                if (mInstance == null) {
                    mInstance = new HotLaunchAdManager();
                }
            }
        }
        return mInstance;
    }

    public void checkHotLaunch(Activity activity) {
        if (!AdConstants.INSTANCE.getKEY_AD_FULL_SPLASH()) {
            LogUtils.i(TAG, "disable hot launch");
            return;
        }
        if ((AdConstants.INSTANCE.getAPP_AD_VENDOR()).equals("1002") && ReaperAdSDK.isInited()) {
            // True when more than the limit has passed. For example, backgrounded at 100000 and
            // now at 135000 gives 35000 > 30000. With no saved time, the default of 0 makes the
            // gap huge, so it is true.
            boolean isDuringLimitDuration = (System.currentTimeMillis() -
                    MmkvUtil.getLong(HotLaunchAd, KEY_CALENDAR_LAST_HOT_LOAD_TIME, 0L)) > HOT_LAUNCH_LIMIT_DURATION;

            boolean insertAdShown = getHotAdShowValue(KEY_HOT_LOAD_SHOW, false);
            LogUtils.i(TAG, "insertAdShown:" + insertAdShown);
            if (isDuringLimitDuration && !insertAdShown) {
                Intent intent = new Intent(activity, AdHotActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    public void setHotAdShowValue(String key, boolean bo) {
        MmkvUtil.putBoolean(HotLaunchAd, key, bo);
    }

    public boolean getHotAdShowValue(String key, boolean defaultValue) {
        return MmkvUtil.getBoolean(HotLaunchAd, key, defaultValue);
    }

}
