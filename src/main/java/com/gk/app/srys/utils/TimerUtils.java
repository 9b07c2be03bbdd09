/*
 * Process-wide singleton that wraps one CountDownTimer and sends elapsed seconds to registered
 * listeners every second. cdtStart replaces any running timer. release drops both the timer and
 * the listeners, and it runs on finish, on restart, and when elapsed time passes maxTime.
 * Listeners must therefore be added after cdtStart, and again for each run. The listener list is
 * not synchronized.
 */
package com.gk.app.srys.utils;

import android.os.CountDownTimer;

import java.util.ArrayList;

public class TimerUtils {

    private CountDownTimer mCDT;
    private ArrayList<ITimerBackListener> mObserves;

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and exactly once.
     */
    private static class SingletonHolder {
        private static TimerUtils sInstance = new TimerUtils();
    }

    public static TimerUtils getInstance() {
        return SingletonHolder.sInstance;
    }

    public boolean cdtRunning() {
        return mCDT != null;
    }

    /**
     * Restarting calls release, which also discards the current listeners, so any listener added
     * before this call is lost.
     */
    public void cdtStart(long millisInFuture, int maxTime) {
        if (mCDT != null) {
            mCDT.cancel();
            release();
        }
        final int newMaxTime = maxTime * 1000;
        mCDT = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long leftT) {
                if (mObserves != null) {
                    for (ITimerBackListener listener : mObserves) {
                        // This counts up from maxTime minus the remaining seconds: with maxTime 60
                        // and millisInFuture 30000, the first tick is (60000-30000)/1000 = 30.
                        long tick = (newMaxTime - leftT) / 1000;
                        // This is reachable only when millisInFuture exceeds maxTime seconds;
                        // release then nulls the list, and the return stops the loop.
                        if (tick > maxTime) {
                            release();
                            return;
                        }
                        listener.onTick(tick);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (mObserves != null) {
                    for (ITimerBackListener listener : mObserves) {
                        listener.complete();
                    }
                }
                // The timer finishes by releasing itself, so cdtRunning becomes false and
                // listeners must re-register.
                release();
            }
        };
        mCDT.start();
    }

    public void addObserve(ITimerBackListener listener) {
        if (mObserves == null) mObserves = new ArrayList<>();
        mObserves.add(listener);
    }

    public void removeObserve(ITimerBackListener listener) {
        if (mObserves == null) return;
        if (mObserves.contains(listener)) mObserves.remove(listener);
    }

    /**
     * This stops callbacks but keeps the timer reference and the listeners, so cdtRunning still
     * returns true until release.
     */
    public void timerCancel() {
        if (mCDT != null) mCDT.cancel();
    }

    public void release() {
        if (mObserves != null && mObserves.size() > 0) mObserves.clear();
        mObserves = null;
        if (mCDT != null) mCDT.cancel();
        mCDT = null;
    }

    public interface ITimerBackListener {
        void onTick(Long l);

        void complete();
    }
}
