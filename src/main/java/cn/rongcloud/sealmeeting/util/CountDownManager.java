/*
 * Keeps countdown timers for the whole process through a single shared instance. Timers are
 * grouped first by an owner name and then by a tag. init must run once before any other call,
 * because every method except releaseAllCountDownTimer reads the outer map without a null check.
 * createTimer builds and registers a timer without starting it. The two startTimer overloads
 * restart a registered timer from its full duration, and stopTimer cancels one but keeps it
 * registered. releaseAllCountDownTimer cancels and forgets every timer of one owner.
 */
package cn.rongcloud.sealmeeting.util;

import android.os.CountDownTimer;

import androidx.collection.ArrayMap;

import cn.rongcloud.common.util.log.SLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 在使用倒计时类时，如果是在Activity或Fragment中使用的，在onDestroy中调用releaseAllCountDownTimer(this)方法，因为如果章庄main销毁后，CounDownTimer没有销毁，就会导致主线程不断的倒计时。
 * 如果是在Application中使用的，就不需要调用releaseAllCountDownTimer(this)方法，因为Application掌管整个app的生命周期，而且Application也无法接收到onDestroy回调。
 */
public class CountDownManager {

    /**
     * Outer key is the owner name and inner key is the timer tag. It stays null until init is
     * called.
     */
    private Map<String, Map<String, CountDownTimer>> simpleNameCountDownTimer = null;

    /**
     * Idempotent: a second call keeps the existing map and its timers.
     */
    public void init() {
        if (simpleNameCountDownTimer == null) {
            simpleNameCountDownTimer = new ConcurrentHashMap<>(16);
        }
    }

    /**
     * Holder class: INSTANCE is built when getInstance first touches this class.
     */
    private static class CountDownUtilHelper {
        private static final CountDownManager INSTANCE = new CountDownManager();
    }

    /**
     * Adds an empty tag map only if the owner has none, so timers already registered are never
     * replaced.
     */
    public synchronized void initCountDownList(String canonicalName) {
        if (!simpleNameCountDownTimer.containsKey(canonicalName)) {
            SLog.i("SealMeetingCountDownTimerUtil", canonicalName + " call initCountDownList");
            // The inner ArrayMap is only reached through this class's synchronized methods and is
            // never handed out.
            ArrayMap<String, CountDownTimer> countDownTimerList = new ArrayMap<>(16);
            simpleNameCountDownTimer.put(canonicalName, countDownTimerList);
        }
    }

    public synchronized void releaseAllCountDownTimer(String canonicalName) {
        if (simpleNameCountDownTimer != null && simpleNameCountDownTimer.containsKey(canonicalName)) {
            Map<String, CountDownTimer> countDownTimerList = simpleNameCountDownTimer.get(canonicalName);
            if (countDownTimerList != null) {
                // Each timer is cancelled before the map is cleared, so none of them keeps
                // delivering onTick or onFinish after release.
                for (Map.Entry<String, CountDownTimer> stringCountDownTimerEntry : countDownTimerList.entrySet()) {
                    CountDownTimer countDownTimerEntry = stringCountDownTimerEntry.getValue();
                    if (countDownTimerEntry != null) {
                        countDownTimerEntry.cancel();
                    }
                }
                countDownTimerList.clear();
            }
            SLog.i("SealMeetingCountDownTimerUtil", canonicalName + " call releaseAllCountDownTimer");
            // The owner's entry is dropped entirely, so a later create or start for that owner
            // begins with an empty map.
            simpleNameCountDownTimer.remove(canonicalName);
        } else {
            SLog.i("SealMeetingCountDownTimerUtil", canonicalName + " call releaseAllCountDownTimer, but simpleNameCountDownTimer is null or the class doesn't create CountDownTimerList ");
        }
    }

    public static synchronized CountDownManager getInstance() {
        return CountDownUtilHelper.INSTANCE;
    }

    /**
     * 应该被两次 startTimer 的地方调用 releaseAllCountDownTimer()
     *
     * @param timerTagName      timer tag
     * @param millisInFuture    总时间
     * @param countDownInterval 倒计时间隔
     * @param countDownAdapter  回调
     */
    public synchronized CountDownTimer createTimer(final String canonicalName, final String timerTagName, long millisInFuture, long countDownInterval, final CountDownAdapter countDownAdapter) {
        if (!simpleNameCountDownTimer.containsKey(canonicalName)) {
            initCountDownList(canonicalName);
        }
        Map<String, CountDownTimer> countDownTimerList = simpleNameCountDownTimer.get(canonicalName);
        // A non-null timer already under this tag is returned as is, and the new duration,
        // interval and adapter are ignored. Example: after createTimer(A, "t", 60000, 1000, x),
        // calling createTimer(A, "t", 30000, 500, y) still returns the 60-second timer that
        // reports to x.
        if (countDownTimerList.containsKey(timerTagName) && countDownTimerList.get(timerTagName) != null) {
            SLog.i("SealMeetingCountDownTimerUtil", canonicalName + " call createTimer but " + timerTagName + " has been created");
            return countDownTimerList.get(timerTagName);
        } else {
            // Forwards ticks and finish to the adapter along with the tag, and drops them when the
            // adapter is null. The timer is only registered here, not started.
            CountDownTimer countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (countDownAdapter != null) {
                        countDownAdapter.onTick(timerTagName, millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    if (countDownAdapter != null) {
                        countDownAdapter.onFinish(timerTagName);
                    }
                }
            };
            SLog.i("SealMeetingCountDownTimerUtil", canonicalName + " call createTimer, timerTagName: " + timerTagName);
            countDownTimerList.put(timerTagName, countDownTimer);
            return countDownTimer;
        }
    }

    public synchronized void startTimer(final String canonicalName, final String timerTagName, long millisInFuture, long countDownInterval, final CountDownAdapter countDownAdapter) {
        if (!simpleNameCountDownTimer.containsKey(canonicalName)) {
            initCountDownList(canonicalName);
        }
        final Map<String, CountDownTimer> countDownTimerList = simpleNameCountDownTimer.get(canonicalName);
        // For an existing tag, cancel then start restarts the timer from its original full
        // duration. The arguments passed to this call do not change it.
        if (countDownTimerList.containsKey(timerTagName)) {
            countDownTimerList.get(timerTagName).cancel();
            countDownTimerList.get(timerTagName).start();
        } else {
            // Calling createTimer from inside this synchronized method works because Java monitors
            // are reentrant for the thread that holds them.
            CountDownTimer countDownTimer = createTimer(canonicalName, timerTagName, millisInFuture, countDownInterval, countDownAdapter);
            countDownTimer.start();
        }
        // onStart goes to the adapter passed in this call, even in the restart branch, where ticks
        // keep going to the adapter the timer was created with.
        if (countDownAdapter != null) {
            countDownAdapter.onStart(timerTagName);
        }
        SLog.i("SealMeetingCountDownTimerUtil", canonicalName + " call the startTimer multi-parameter method, timerTagName: " + timerTagName);
    }

    /**
     * 应该被两次 createTimer 的地方调用 releaseAllCountDownTimer()
     *
     * @param timerTagName timer tag
     */
    public synchronized void startTimer(String canonicalName, String timerTagName) {
        if (!simpleNameCountDownTimer.containsKey(canonicalName)) {
            initCountDownList(canonicalName);
        }
        SLog.i("SealMeetingCountDownTimerUtil", canonicalName + " call the startTimer two-parameter method, timerTagName: " + timerTagName);
        Map<String, CountDownTimer> countDownTimerList = simpleNameCountDownTimer.get(canonicalName);
        // Restarts from the full original duration. This overload has no parameters to build a
        // timer, so the tag must already exist.
        if (countDownTimerList.containsKey(timerTagName)) {
            countDownTimerList.get(timerTagName).cancel();
            countDownTimerList.get(timerTagName).start();
        } else {
            throw new IllegalStateException(" CountDownTimer is not yet created, so create it before calling the startTimer two-parameter method, timerTagName: " + timerTagName);
        }
    }

    /**
     * @param timerTagName timer tag
     */
    public synchronized void stopTimer(String canonicalName, String timerTagName) {
        if (!simpleNameCountDownTimer.containsKey(canonicalName)) {
            initCountDownList(canonicalName);
        }
        SLog.i("SealMeetingCountDownTimerUtil", canonicalName + " call the stopTimer two-parameter method, timerTagName: " + timerTagName);
        Map<String, CountDownTimer> countDownTimerList = simpleNameCountDownTimer.get(canonicalName);
        // The timer is only cancelled and stays registered, so the two-argument startTimer can
        // restart it later from its full duration.
        if (countDownTimerList.containsKey(timerTagName)) {
            countDownTimerList.get(timerTagName).cancel();
        } else {
            throw new IllegalStateException(" CountDownTimer is not yet created, so create it before calling the stopTimer two-parameter method, timerTagName: " + timerTagName);
        }
    }
}
