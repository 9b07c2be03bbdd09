/*
 * Static helpers that keep pattern-lock data in a preferences file for each account: a SHA-1
 * string of the pattern, the enabled flag, and a failed-attempt counter with a ten-second lockout.
 * No instance state is held, so each call reads the file again. isAllowed lifts an expired lockout
 * lazily and resets the error count. getErrorCount calls it first, so a count left over from an
 * expired lockout reads as zero.
 */
package cn.rongcloud.rce.kit.lock.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.lock.util.PatternUtil;
import cn.rongcloud.rce.kit.lock.widget.LockPatternView;
import cn.rongcloud.rce.lib.CacheTask;

import java.util.List;

public class PatternLockManager {
    private static final String PREFERENCE_NAME = "patternLock";
    private static final String ERROR_COUNT = "errorCount";
    private static final String FORBID_TIME_BEGIN = "forbidTimeBegin";
    private static final String IS_ALLOWED = "isAllowed";
    /**
     * Lockout length: 10,000 ms on the wall clock.
     */
    private static final long FORBID_TIME_DURATION = 1000 * 10;

    /**
     * Per-account file name; inside it, PREFERENCE_NAME is also used as the key for the pattern
     * hash.
     */
    private static String getPreferenceName() {
        return PREFERENCE_NAME + CacheTask.getInstance().getAccount();
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    /**
     * Only the hash string is stored; a pattern is checked by hashing the new input the same way.
     */
    public static void setPattern(Context context, List<LockPatternView.Cell> pattern) {
        getSp(context).edit()
                .putString(PREFERENCE_NAME, PatternUtil.patternToSha1String(pattern))
                .apply();
    }

    /**
     * Putting null removes the entry, so getPatternSha1 then returns its null default.
     */
    public static void clearPattern(Context context) {
        getSp(context).edit()
                .putString(PREFERENCE_NAME, null)
                .apply();
    }

    private static String getPatternSha1(Context context) {
        return getSp(context).getString(PREFERENCE_NAME, null);
    }

    public static boolean isPatternCorrect(Context context, List<LockPatternView.Cell> pattern) {
        // With no pattern stored, the stored value is null, so any input whose hash is non-null
        // does not match.
        return TextUtils.equals(PatternUtil.patternToSha1String(pattern), getPatternSha1(context));
    }

    private static final String IS_ENABLED = "isEnabled";

    public static boolean isEnabled(Context context) {
        return getSp(context).getBoolean(IS_ENABLED, false);
    }

    public static void setIsEnabled(Context context, boolean isEnabled) {
        getSp(context).edit()
                .putBoolean(IS_ENABLED, isEnabled)
                .apply();
    }

    public static boolean isAllowed(Context context) {
        // A missing entry counts as allowed, so a fresh account is never locked out.
        if (getSp(context).getBoolean(IS_ALLOWED, true)) {
            return true;
        } else {
            long forbidTimeBegin = getSp(context).getLong(FORBID_TIME_BEGIN, 0);
            // Example: lockout started at 100,000 ms; a check at 105,000 ms gives 5,000 < 10,000,
            // so false; a check at 110,000 ms passes and resets the state.
            if (System.currentTimeMillis() - forbidTimeBegin < FORBID_TIME_DURATION) {
                return false;
            } else {
                // Saving the reset lets later calls take the fast path, and it also zeroes the
                // error count.
                getSp(context).edit()
                        .putBoolean(IS_ALLOWED, true)
                        .putInt(ERROR_COUNT, 0)
                        .apply();
                return true;
            }
        }
    }

    public static long getForbidTimeLeft(Context context) {
        // Goes negative once the lockout has expired, and is far below zero if no start time was
        // ever stored (read as 0).
        return FORBID_TIME_DURATION - (System.currentTimeMillis() - getSp(context).getLong(FORBID_TIME_BEGIN, 0));
    }

    /**
     * The current time is stamped whatever the value passed, so setIsAllowed(false) starts the
     * ten-second window.
     */
    public static void setIsAllowed(Context context, boolean isAllowed) {
        getSp(context).edit()
                .putBoolean(IS_ALLOWED, isAllowed)
                .putLong(FORBID_TIME_BEGIN, System.currentTimeMillis())
                .apply();
    }

    public static void setErrorCount(Context context, int count) {
        getSp(context).edit()
                .putInt(ERROR_COUNT, count)
                .apply();
    }

    public static int getErrorCount(Context context) {
        // Called only for its side effect: an expired lockout is cleared first, so the count
        // returned is then 0.
        isAllowed(context);
        return getSp(context).getInt(ERROR_COUNT, 0);
    }
}
