/*
 * Keeps an activation record and a last-action time in preferences, and resets the activation time
 * when the device has been idle for at least a given number of days. checkActiveStatus is the
 * entry point: it applies any test overrides, stores the first activation record if none exists,
 * then runs checkResetDay. checkResetDay compares the incoming timestamp with the last saved
 * action time and then saves the incoming timestamp as the new last action time. The instance
 * caches the active-day count read from preferences and refreshes it after every check.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.thirdparty.fastjson.JSON;
import com.norrinix.thirdparty.fastjson.JSONObject;

/**
 * 本地激活策略判断
 *
 */
public class LocalActiveChecker {


    /**
     * Cached copy of the active-day count from PreferenceUtil. It is loaded in the constructor and
     * reloaded at the end of checkActiveStatus, so it does not follow preference changes made
     * between those calls.
     */
    public int activeDays = 0;
    public Context context;
    public static String TAG = "ReaperLocalActiveChecker";
    /**
     * Lazily created shared instance. It keeps the Context from whichever call creates it.
     */
    public static LocalActiveChecker instance;

    /**
     * 构造函数
     */
    public LocalActiveChecker(Context context) {
        this.context = context;
        this.activeDays = PreferenceUtil.getActiveDays(context);

    }

    /**
     * 单例实现
     */
    public static LocalActiveChecker getInstance(Context context) {
        // Only the first caller's context is used. Later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            instance = new LocalActiveChecker(context);
        }
        return instance;
    }

    /**
     * 保存激活时间
     */
    public static void saveActiveTimeStamp(String timeStamp, Context context) {
        JSONObject activeJson = new JSONObject();
        activeJson.put(ActiveKeys.ACTIVE_TIME_KEY, timeStamp);
        activeJson.put(ActiveKeys.RESET_FLAG_KEY, ActiveKeys.RESET_FLAG_ORIGINAL);

        // Writes only when no record exists, so repeated calls never replace the first activation
        // time. Later changes go only through updateFirstTimeStamp.
        if (!PreferenceUtil.contains(context, ActiveKeys.ACTIVE_TIME_PREF)) {
            PreferenceUtil.putString(context, ActiveKeys.ACTIVE_TIME_PREF, activeJson.toJSONString());
        }

    }


    /**
     * 更新激活时间
     */
    public static void updateFirstTimeStamp(String timeStamp, Context context) {
        ReaperLog.debugLogTagged(TAG, "updateFirstTimeStamp");

        JSONObject activeJson = new JSONObject();
        activeJson.put(ActiveKeys.ACTIVE_TIME_KEY, timeStamp);
        activeJson.put(ActiveKeys.RESET_FLAG_KEY, ActiveKeys.RESET_FLAG_UPDATED);
        // Overwrites the record unconditionally and marks it with the updated flag. That flag
        // excludes the record from later idle checks in checkResetDay.
        PreferenceUtil.putString(context, ActiveKeys.ACTIVE_TIME_PREF, activeJson.toJSONString());
    }

    /**
     * 判断重置策略
     */
    public static void checkResetDay(Context context, String global_reset_day, String timeStamp) {
        String activetime = PreferenceUtil.getString(context, ActiveKeys.ACTIVE_TIME_PREF);
        if (TextUtils.isEmpty(activetime)) {
            ReaperLog.errorTagged(TAG, "the activetime is null");
            return;
        }
        JSONObject activeJson = JSON.parseObject(activetime);

        String resetFlag = activeJson.getString(ActiveKeys.RESET_FLAG_KEY);
        String actionTime;
        int resetday, ldleday;
        ReaperLog.debugLog("the reset_flag is : " + resetFlag);
        // Only records still carrying the original flag are checked for idleness. Once
        // updateFirstTimeStamp has marked a record, the shown methods never reset it again.
        if (resetFlag.equals(ActiveKeys.RESET_FLAG_ORIGINAL)) {
            //获取最后一次行为时间
            actionTime = PreferenceUtil.getString(context, ActiveKeys.LAST_ACTION_TIME_PREF);

            if (!TextUtils.isEmpty(actionTime)) {
                // Non-numeric timestamps or reset-day values throw here and skip the reset. The
                // current timestamp is still saved as the last action time afterwards.
                try {
                    long action_time = Long.parseLong(actionTime);
                    long timestampLong = Long.parseLong(timeStamp);
                    // For example, with global_reset_day "30": if toDays yields 45 for the gap
                    // since the last action, 45 >= 30 rewrites the activation time; if it yields
                    // 10, nothing changes.
                    ldleday = PreferenceUtil.toDays(timestampLong - action_time);
                    if (!TextUtils.isEmpty(global_reset_day)) {
                        resetday = Integer.parseInt(global_reset_day);
                        if (ldleday >= resetday) {
                            //更新激活时间
                            updateFirstTimeStamp(timeStamp, context);
                        }
                        ReaperLog.debugLog("actionTime is : " + TimeUtil.formatTime(action_time) + " , timeStamp is : " + TimeUtil.formatTime(timestampLong)
                                + " , global_reset_day is : " + resetday + " , ldle_day is " + ldleday);
                    } else {
                        ReaperLog.debugLogTagged(TAG, "global_reset_day is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ReaperLog.debugLogTagged(TAG, "actionTime is null");
            }

        }
        //保存最后一次行为时间
        saveActionTime(timeStamp, context);

    }


    /**
     * 保存最后一次行为时间
     */
    public static void saveActionTime(String timeStamp, Context context) {
        PreferenceUtil.putString(context, ActiveKeys.LAST_ACTION_TIME_PREF, timeStamp);
    }


    /**
     * 获取活跃时间
     */
    public int getActiveDays() {
        return activeDays;
    }


    /**
     * 激活判断接口
     */
    public void checkActiveStatus(String timeStamp, String global_reset_day) {
        // Non-empty test values from Device replace the server-supplied timestamp and reset-day
        // before any storage happens.
        if (!TextUtils.isEmpty(Device.getTestTimeStamp())) {
            timeStamp = TimeUtil.toTimeStamp(Device.getTestTimeStamp());
            ReaperLog.debugLogTagged(TAG, "get test time_stamp : " + timeStamp);
        }

        if (!TextUtils.isEmpty(Device.getTestGlobalResetDay())) {
            global_reset_day = Device.getTestGlobalResetDay();
            ReaperLog.debugLogTagged(TAG, "get test global_reset_day : " + global_reset_day);
        }

        if (!TextUtils.isEmpty(timeStamp)) {
            // The activation record must be saved first, because checkResetDay returns early when
            // no record exists. On a first run there is no last action time yet, so only that time
            // gets stored.
            saveActiveTimeStamp(timeStamp, context);
            checkResetDay(context, global_reset_day, timeStamp);
        } else {
            ReaperLog.error("The time_stamp field is not returned");
        }
        // Reloaded even when the timestamp was missing and nothing was stored.
        this.activeDays = PreferenceUtil.getActiveDays(context);
    }

}
