/*
 * Decides when a lock screen (fingerprint or pattern) must cover the app and launches it. Its
 * state lives in a per-user preferences file: whether screen lock is on, LOCKED or UNLOCKED, when
 * the last pause happened, and whether a resume follows a pause. init must run first, because
 * every preference access goes through mContext. A pause records the time; the next resume marks
 * the app LOCKED when more than LOCK_TIME has passed. It then asks asynchronously whether the
 * resumed activity may be covered and, if so, calls lock(true), which finishes any existing lock
 * screen and starts the right one.
 */
package cn.rongcloud.rce.kit.lock.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import cn.rongcloud.rce.kit.fingerprint.FingerPrintAuthenticationActivity;
import cn.rongcloud.rce.kit.fingerprint.FingerPrintUtil;
import cn.rongcloud.rce.kit.lock.activity.PatternLockLoginActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class LockManager {

    /**
     * Created eagerly; mContext stays null until init supplies it.
     */
    private static final LockManager sInstance = new LockManager();

    /**
     * Values stored under LOCK_STATE; a missing entry reads as UNLOCKED.
     */
    public static final int LOCKED = 0;
    public static final int UNLOCKED = 1;
    private static final String SP_LOCK_INFO = "lock_info";
    private static final String CALLKIT_PACKNAME = "io.rong.callkit";
    // 进入应用后台的起始时间点(毫秒)
    private static final String BACKGROUND_TIME_BEGIN = "backgroundTime";

    /**
     * Five minutes, 300,000 ms, measured on SystemClock.elapsedRealtime.
     */
    private static final long LOCK_TIME = (1000 * 60 * 5);

    private static final String ENABLE_SCREEN_LOCK = "enableScreenLock";
    private static final String LOCK_STATE = "lockState";
    private static final String IS_APP_START_FROM_BACKGROUND = "isAppStartFromBackground";

    private Context mContext;

    private LockManager() {
    }

    public static LockManager getInstance() {
        return sInstance;
    }

    /**
     * When screen lock is already on at startup, the state is set to LOCKED so the first eligible
     * activity to resume shows the lock screen.
     */
    public void init(final Context context) {
        this.mContext = context;
        if (checkIfScreenLockEnabled()) {
            registerActivityLifecycle();
            setLockState(LOCKED);
        }
    }

    /**
     * Written with commit, so the flag is on disk before callbacks are registered or removed.
     */
    public void setScreenLockEnabled(boolean enabled) {
        getSharedPreferences().edit().putBoolean(ENABLE_SCREEN_LOCK, enabled).commit();
        if (enabled) {
            registerActivityLifecycle();
        } else {
            unRegisterActivityLifecycle();
        }
    }

    public boolean checkIfScreenLockEnabled() {
        return getSharedPreferences().getBoolean(ENABLE_SCREEN_LOCK, false);
    }

    public @LockState int getLockState() {
        return getSharedPreferences().getInt(LOCK_STATE, UNLOCKED);
    }

    public void setLockState(@LockState int lockState) {
        getSharedPreferences().edit().putInt(LOCK_STATE, lockState).commit();
    }

    /**
     * Finishes any lock screen already showing before starting a new one, so only one of them is
     * on screen.
     */
    public void lock(boolean isStartFromBackground) {
        // 标记为锁定状态
        setLockState(LOCKED);
        // 销毁已有指纹Activity和手势Activity
        FingerPrintAuthenticationActivity fingerPrintAuthenticationActivity =
                ActivityLifecycleManager.getInstance().getActivity(FingerPrintAuthenticationActivity.class);
        if (fingerPrintAuthenticationActivity != null) {
            fingerPrintAuthenticationActivity.finish();
        }
        PatternLockLoginActivity patternLockLoginActivity =
                ActivityLifecycleManager.getInstance().getActivity(PatternLockLoginActivity.class);
        if (patternLockLoginActivity != null) {
            patternLockLoginActivity.finish();
        }
        Intent intent = new Intent();
        // 弹出对应页面
        if (FingerPrintUtil.getFingerPrintEnabled(mContext)) {
            intent.setClass(mContext, FingerPrintAuthenticationActivity.class);
        } else if (PatternLockManager.isEnabled(mContext)) {
            intent.setClass(mContext, PatternLockLoginActivity.class);
        } else {
            // With neither method enabled, screen lock is switched off and the lifecycle callbacks
            // are removed, so later resumes no longer try to lock.
            setScreenLockEnabled(false);
            return;
        }
        // mContext may not be an Activity, and starting an activity from a non-Activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Const.START_FROM_BACKGROUND, isStartFromBackground);
        mContext.startActivity(intent);
    }

    private ActivityLifecycleManager.IActivityResumeCallback mActivityResumeCallback =
            new ActivityLifecycleManager.IActivityResumeCallback() {
                @Override
                public void onActivityResume(Activity activity) {
                    // Only the first resume after a pause checks the timeout, because the flag is
                    // cleared here. Example: paused at 1,000,000 ms and resumed at 1,400,000 ms
                    // gives 400,000 > 300,000, so the state becomes LOCKED; resumed at 1,200,000
                    // ms, the state stays as it was.
                    if (isAppStartFromBackground()) {
                        setAppStartFromBackground(false);
                        if (isTimeOut()) {
                            setLockState(LOCKED);
                        }
                    }
                    checkIfActivityShouldLock(activity, new SimpleResultCallback<Boolean>() {
                        @Override
                        public void onSuccessOnUiThread(Boolean b) {
                            // The lock state is read when the answer arrives, not at resume time.
                            // Locking needs both LOCKED and an eligible activity.
                            boolean shouldLock = getLockState() == LOCKED && b;
                            if (shouldLock) {
                                lock(true);
                            }
                        }
                    });

                }
            };

    private ActivityLifecycleManager.IActivityPauseCallback mActivityPauseCallback
            = new ActivityLifecycleManager.IActivityPauseCallback() {
        @Override
        public void onActivityPause(Activity activity) {
            // Every pause marks a possible move to the background and records when it began; the
            // next resume checks the elapsed time.
            setBackgroundStartTime(SystemClock.elapsedRealtime());
            // The resume callback consumes this flag.
            setAppStartFromBackground(true);
        }
    };

    private void registerActivityLifecycle() {
        ActivityLifecycleManager.getInstance().registerActivityResumeCallback(mActivityResumeCallback);
        ActivityLifecycleManager.getInstance().registerActivityPauseCallback(mActivityPauseCallback);
    }

    private void unRegisterActivityLifecycle() {
        ActivityLifecycleManager.getInstance().unRegisterActivityResumeCallback(mActivityResumeCallback);
        ActivityLifecycleManager.getInstance().unRegisterActivityPauseCallback(mActivityPauseCallback);
    }

    private boolean checkIfActivityShouldLock(Activity activity) {
        return !(isScreenLockActivity(activity)
                || isVoipActivity(activity))
                && CacheTask.getInstance().isCacheValid();
    }

    /**
     * Asks CacheTask asynchronously whether the cache is valid, then excludes lock-screen and call
     * activities, and returns the combined answer through callback.onSuccess.
     */
    private void checkIfActivityShouldLock(final Activity activity, final SimpleResultCallback<Boolean> callback) {
        CacheTask.getInstance().isCacheValid(new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean b) {
                callback.onSuccess(!(isScreenLockActivity(activity)
                        || isVoipActivity(activity))
                        && b);
            }
        });
    }

    private boolean isVoipActivity(Activity activity) {
        // Only an exact package match is excluded; activities in subpackages of CALLKIT_PACKNAME
        // can still be locked.
        return activity.getClass().getPackage().getName()
                .equals(CALLKIT_PACKNAME);
    }

    private boolean isScreenLockActivity(Activity activity) {
        // Exact class comparison keeps a resumed lock screen from triggering another lock;
        // subclasses of these activities do not match.
        return activity.getClass() == FingerPrintAuthenticationActivity.class
                || activity.getClass() == PatternLockLoginActivity.class;
    }

    private boolean isAppStartFromBackground() {
        return getSharedPreferences().getBoolean(IS_APP_START_FROM_BACKGROUND, false);
    }

    private void setAppStartFromBackground(boolean isAppStartFromBackground) {
        getSharedPreferences().edit().putBoolean(IS_APP_START_FROM_BACKGROUND, isAppStartFromBackground).commit();
    }

    private boolean isTimeOut() {
        long lockTimeBegin = getBackgroundStartTime();
        long currentTime = SystemClock.elapsedRealtime();
        // A stored start of 0 means no pause has been recorded yet, so no timeout is reported.
        return lockTimeBegin != 0 && currentTime - lockTimeBegin > LOCK_TIME;
    }

    private void setBackgroundStartTime(long startTime) {
        // Uses apply, so unlike the other setters this write finishes in the background.
        getSharedPreferences().edit().putLong(BACKGROUND_TIME_BEGIN, startTime).apply();
    }

    private long getBackgroundStartTime() {
        return getSharedPreferences().getLong(BACKGROUND_TIME_BEGIN, 0);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LockState {
    }

    private SharedPreferences getSharedPreferences() {
        // The file name includes the current user id, so each user keeps separate lock settings
        // and state.
        String userId = CacheTask.getInstance().getUserId();
        String preferenceName = SP_LOCK_INFO + userId;
        return mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }
}
